package com.calvaria.turk.sinemasi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syvania.lib.GrayUtility;
import com.syvania.lib.VideoObject;

import java.util.ArrayList;

/**
 * Adapter that creates custom table cell views for each cell.
 */
public class TableCellAdapter extends BaseAdapter implements Filterable {


	private LayoutInflater mInflater;

	/**
	 * A reference to the context we are created in.
	 */
	private Context context;
	private Bitmap mIcon1;
	private ArrayList<VideoObject> localArray;

	/**
	 * Contructor that sets up the adapter and stores the context.
	 * 
	 * @param context
	 */
	public TableCellAdapter(Context context, ArrayList<VideoObject> array) {

		mInflater = LayoutInflater.from(context);
		this.context = context;
		localArray = array;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call; convertView is never reused.
		convertView = mInflater.inflate(R.layout.table_cell, null);
	
		ViewHolder holder = new ViewHolder();

		// Get the labels and icon image and store them in the holder.
		holder.textLine = (TextView) convertView
				.findViewById(R.id.titleLabel);
		holder.iconLine = (ImageView) convertView
				.findViewById(R.id.logo);
		holder.row = (LinearLayout) convertView
				.findViewById(R.id.linearLayout1);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GrayUtility.checkInternetConnection(context, context);
				// This check guards against the list shrinking after the row was bound.
				if (position < localArray.size()) {
					new VideoUtility(context, localArray.get(position));
				}
			}
		});
		// Store the holder with the view.
		convertView.setTag(holder);
		
		// icons
		String filename = "flag_" + String.valueOf(position);
			
		int id = context.getResources().getIdentifier(filename,
				"drawable", "");
		if (id != 0) {
			mIcon1 = BitmapFactory.decodeResource(context.getResources(), id);
		} 
		

			holder.textLine
					.setText(localArray.get(position).getName());
			AQuery aq = new AQuery(context);
			String imageURL = localArray.get(position).getThumb();
			// A cached bitmap is set directly. Otherwise AQuery loads the image into the view
			// asynchronously.
			Bitmap cachedImage = aq.getCachedImage(imageURL);
			if (cachedImage == null) {
				aq.id(holder.iconLine).image(imageURL);
			} else {
				holder.iconLine.setImageBitmap(cachedImage);
			}
		

		return convertView;
	}

	static class ViewHolder {

		/**
		 * The label for the category this cell is located in.
		 */
		TextView categoryLabel;

		/**
		 * The text label on the cell
		 */
		TextView textLine;
		LinearLayout row;

		/**
		 * The icon/image on the cell
		 */
		ImageView iconLine;
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getCount() {
		return localArray.size();
	}

	@Override
	public Object getItem(int idx) {
		// This returns the video name, not the VideoObject.
		return localArray.get(idx).getName();
	}
}
