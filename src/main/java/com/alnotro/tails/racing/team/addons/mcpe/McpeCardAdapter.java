/*
 * RecyclerView adapter that turns a list of content entries into cards. Each bind decodes the
 * entry's image value into a URL, loads it with Picasso, and fills the name, file format and a
 * premium or free label. Clicks and long clicks on a card are forwarded with its adapter position
 * to one listener held in a static field, so the most recently set listener receives clicks from
 * every adapter instance.
 */
package com.alnotro.tails.racing.team.addons.mcpe;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.utils.HashKeyEncoder;
import com.alnotro.tails.racing.team.addons.pojos.ContentForMcpe;

import java.util.List;

public class McpeCardAdapter extends RecyclerView.Adapter<McpeCardAdapter.CardViewHolder> {

    private List<ContentForMcpe> items;
	/**
	 * Static, so calling setOnItemClickListener on any adapter replaces the listener used by all
	 * holders.
	 */
	private static ItemClickListener itemClickListener;
	private Context context;

	public interface ItemClickListener {
		void onItemClick(int pos, View v);
		void onItemLongClick(int pos, View v);
	}

    public McpeCardAdapter(List<ContentForMcpe> items, Context context) {
        this.items = items;
		this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

	@Override
    public void onBindViewHolder(CardViewHolder holder, int pos) {
		// A new encoder is built on every bind from the hashkey string resource, and the entry's
		// image field goes through decode before Picasso sees it.
		HashKeyEncoder encoder = new HashKeyEncoder(context.getString(R.string.hashkey));
		String imageUrl = encoder.decode(items.get(pos).getImage());
		Picasso.with(context).load(imageUrl).into(holder.imageView);
		holder.nameView.setText(items.get(pos).getName());
		holder.fileFormatView.setText(items.get(pos).getFileFormat().getName());
		// Premium entries get a green label and all others a gray one; both branches set text and
		// colour, so a recycled holder never keeps the previous entry's label.
		if(items.get(pos).isPremium()){
			holder.premiumView.setText("Only for Premium");
			holder.premiumView.setTextColor(Color.GREEN);
		}else{
			holder.premiumView.setText("Free content");
			holder.premiumView.setTextColor(Color.GRAY);
		}
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_map_mcpe, viewGroup, false);
        return new CardViewHolder(v);
    }

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
        McpeCardAdapter.itemClickListener = itemClickListener;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView imageView;
		TextView nameView;
		TextView premiumView;
		TextView fileFormatView;

        CardViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
			nameView = v.findViewById(R.id.textViewMapName);
			imageView = v.findViewById(R.id.imageViewMapMcpe);
			premiumView = v.findViewById(R.id.textViewMapPremium);
			fileFormatView = v.findViewById(R.id.textViewFileFormat);
        }

		@Override
		public void onClick(View v) {
			// setOnItemClickListener must have been called before any click.
			itemClickListener.onItemClick(getAdapterPosition(), v);
		}

		@Override
		public boolean onLongClick(View v) {
			itemClickListener.onItemLongClick(getAdapterPosition(), v);
			// Returning false tells Android the long click was not consumed.
			return false;
		}

    }

}
