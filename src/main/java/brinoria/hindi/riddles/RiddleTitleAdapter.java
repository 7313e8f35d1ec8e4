/*
 * Shows one card per category title in a RecyclerView and opens Main3Activity for the tapped row.
 * ids and titles are parallel lists: row n shows titles.get(n), and a tap sends ids.get(n) under
 * "id" and titles.get(n) under "title". The row count comes from ids, so titles must hold at least
 * as many entries.
 */
package brinoria.hindi.riddles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RiddleTitleAdapter extends RecyclerView.Adapter<RiddleTitleAdapter.RiddleTitleViewHolder> {

    LayoutInflater inflater;
    ArrayList<String> titles;
    ArrayList<Integer> ids;
    Context context;

    public RiddleTitleAdapter(Context context, ArrayList<Integer> ids, ArrayList<String> titles) {

        this.context = context;
        this.ids = ids;
        this.titles = titles;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public RiddleTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so layout_width and layout_height on main_title's root are not
        // applied and RecyclerView supplies default layout params.
        View view = inflater.inflate(R.layout.main_title, null);
        return new RiddleTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RiddleTitleViewHolder holder, final int position) {

        // String concatenation turns a null title into the text "null" instead of throwing.
        holder.titleText.setText("" + titles.get(position));
        // Only the title text takes the tap, and the row position used is the one this row was
        // bound with.
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Main3Activity.class);
                intent.putExtra("id", ids.get(position));
                intent.putExtra("title", titles.get(position));
                // NEW_TASK is required when context is not an Activity, such as an application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    public class RiddleTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        CardView cardView;
        ImageView imageView, arrowImage;
        RelativeLayout rootLayout;

        public RiddleTitleViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.cattittle);
            cardView = itemView.findViewById(R.id.cv);
            rootLayout = itemView.findViewById(R.id.lv);
            imageView = itemView.findViewById(R.id.imge);
            arrowImage = itemView.findViewById(R.id.arrowimage);
        }
    }
}
