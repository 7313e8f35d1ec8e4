/*
 * Shows a list of titles in a RecyclerView, one row per entry, inflating each row from a layout
 * and setting its title text by position. Taps on a row's title pass through the view holder to
 * whatever ItemClickListener was set with setClickListener, along with that row's adapter
 * position. With no listener set, taps are ignored.
 */
package brinoria.hindi.riddles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class FavouriteSubcategoryAdapter extends RecyclerView.Adapter<FavouriteSubcategoryAdapter.TitleViewHolder> {
    LayoutInflater inflater;
    /**
     * Only the size of this list is read, and it sets the row count, so titles must hold at least
     * as many entries or binding a row throws.
     */
    ArrayList<Integer> numbers;
    ArrayList<String> titles;
    Context context;
    ItemClickListener clickListener;

    public FavouriteSubcategoryAdapter(Context context, ArrayList<Integer> numbers, ArrayList<String> titles) {
        this.context = context;
        this.numbers = numbers;
        this.titles = titles;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public void onBindViewHolder(TitleViewHolder holder, final int position) {
        // Prefixing the empty string turns the entry into a String, so a null title shows as the
        // text "null" rather than failing.
        holder.titleView.setText("" + titles.get(position));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from numbers, not titles, so the two lists have to stay the same
        // length when either one changes.
        return numbers.size();
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.favsubmain_title, null);
        return new TitleViewHolder(view);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView, moreView;
        RelativeLayout container;
        CardView cardView;
        CircleImageView subImage;
        /**
         * Only titleView gets this holder as its click listener, so taps elsewhere on the card are
         * not reported to clickListener.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cv);
            titleView = (TextView) itemView.findViewById(R.id.favcattittle);
            container = (RelativeLayout) itemView.findViewById(R.id.favlv);
            subImage = (CircleImageView) itemView.findViewById(R.id.subimge);
            moreView = (TextView) itemView.findViewById(R.id.favmore);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // Reports the tapped view and its adapter position to the registered
                // listener, if one is set.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Holders read the field at tap time, so a new listener also applies to rows already on
     * screen, and passing null stops reporting.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
