/*
 * Shows each Bird as a row with its name and image, and reports the position of a tapped row
 * through the senData callback supplied by the owning screen. Row views come from
 * item_recycle_view, and each holder looks up its text and image views once, when it is created.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.model.Bird;

import java.util.ArrayList;
import java.util.List;

public class BirdAdapter extends RecyclerView.Adapter<BirdAdapter.MyViewHolder> {

    private List<Bird> mListBirds = new ArrayList<>();
    /**
     * Receives the position of every tapped row; it is set once in the constructor and used by the
     * click listener of each holder.
     */
    private senData senData;

    public interface senData {
        public void sendPosition(int position);
    }

    public BirdAdapter(List<Bird> mListBirds, senData senData) {
        this.mListBirds = mListBirds;
        this.senData = senData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycle_view, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Bird bird = mListBirds.get(position);
        holder.mTvTypeAnimal.setText(bird.getName());
        holder.img.setImageResource(bird.getImg());
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 when the list is empty.
        return mListBirds.size() > 0 ? mListBirds.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTypeAnimal;
        private ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvTypeAnimal = itemView.findViewById(R.id.tv_type_animal);
            img = itemView.findViewById(R.id.img_avt);
            // The listener is attached once per holder, so getAdapterPosition is read at click
            // time; this reports the row the holder shows now rather than the row it was first
            // bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    senData.sendPosition(getAdapterPosition());
                }
            });

        }
    }
}
