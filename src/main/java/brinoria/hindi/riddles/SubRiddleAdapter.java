/*
 * Lists the subcategories of one category and opens Main4Activity for the tapped row. subIds and
 * names are parallel lists read by row position, while catId and title are the same for every row
 * and are passed through unchanged. The row count comes from subIds, so names must be at least as
 * long.
 */
package brinoria.hindi.riddles;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class SubRiddleAdapter extends RecyclerView.Adapter<SubRiddleAdapter.SubRiddleViewHolder> {

    LayoutInflater inflater;
    ArrayList<String> names;
    ArrayList<Integer> subIds;
    Context context;
    int catId;
    String title;

    public SubRiddleAdapter(Context context, ArrayList<Integer> subIds, ArrayList<String> names, int catId, String title) {

        this.context = context;
        this.subIds = subIds;
        this.names = names;
        this.catId = catId;
        this.title = title;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public SubRiddleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so RecyclerView gives the row default layout params instead of
        // those on submain_title's root.
        View view = inflater.inflate(R.layout.submain_title, null);
        return new SubRiddleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubRiddleViewHolder holder, final int position) {

        holder.titleText.setText("" + names.get(position));
        // The whole row layout takes the tap, not just the text.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Main4Activity.class);
                // NEW_TASK lets the launch work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Example: tapping row 2 with catId 5 sends subid subIds.get(2), riddlessub
                // names.get(2), cat_id 5, the shared title and pos 2.
                intent.putExtra("subid", subIds.get(position));
                intent.putExtra("riddlessub", names.get(position));
                intent.putExtra("cat_id", catId);
                intent.putExtra("title", title);
                intent.putExtra("pos", position);
                // Logs every extra in one line at error level before the launch.
                Log.e("sampleuser", "subid" + subIds.get(position) + "riddlessub" + names.get(position) + "cat_id" + catId + "title" + title + "pos" + position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subIds.size();
    }

    public class SubRiddleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, moreText;
        RelativeLayout rootLayout;
        CircleImageView subImage;

        public SubRiddleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.cattittle);
            rootLayout = itemView.findViewById(R.id.lv);
            subImage = itemView.findViewById(R.id.subimge);
            moreText = itemView.findViewById(R.id.more);
        }
    }
}
