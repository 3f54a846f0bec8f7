/*
 * Supplies album rows to an Android list or grid: each row shows the album's first image as a
 * square whose side is the width given at construction, its content text and its count. addAll
 * replaces the albums and clears every isSelected flag. setSelected then marks one album.
 * Per-album selected-photo counts are not stored here; they are read from the shared
 * SelectedPhotosMng singleton.
 */
package com.dorlazo.xian.ui.adapter.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectAlbumBean;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;

import java.util.ArrayList;
import java.util.List;

public class SelectAlbumAdapter extends BaseAdapter{
	private final LayoutInflater inflater;
	private final List<SelectAlbumBean> dataList;
	private final Context context;
	private int width;
	
	public SelectAlbumAdapter(Context context, int pWidth){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Created once and never reassigned, so the null check in addAll always passes for this
		// field.
		dataList = new ArrayList<SelectAlbumBean>();
		width = pWidth;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public SelectAlbumBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void addAll(List<SelectAlbumBean> list){
		if(dataList != null&&list!=null){
			dataList.clear();
			int size = list.size();
			for(int i=0;i<size;i++){
				SelectAlbumBean b = list.get(i);
				if(b==null){
					return;
				}
				b.isSelected = false;
			}
			dataList.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Only an empty list is guarded; any other out-of-range position makes get throw. No refresh
	 * is triggered, so the caller must call notifyDataSetChanged to redraw the row.
	 */
	public void setSelected(int position){
		if(dataList.size()==0){
			return;
		}

		SelectAlbumBean b = dataList.get(position);
		if(b!=null){
			b.isSelected = true;
		}
	}
	
	public void clearData(){
		dataList.clear();
	}
	
	/**
	 * 获得已选中的张数
	 * @param position
	 * @return 
	 */
	public int getSelectedPhotoCount(int position){
		// A position past the end yields 0, but a negative position is not guarded.
		if(position>=getCount()){
			return 0;
		}

		int number = 0;
		SelectAlbumBean b = dataList.get(position);
		if(b.imageList!=null){
			int size = b.imageList.size();
			for(int i=0;i<size;i++){
				SelectPhotoBean p = b.imageList.get(i);
				// Selection is looked up by path together with the album's content, so the count
				// covers this album's entries in the manager.
				boolean isSel = SelectedPhotosMng.getInstance().isSelectedPhoto(p.imagePath,b.content);
				if(isSel){
					number++;
				}
			}
		}

		return number;
	}
	
	/**
	 * Returns the index of the first album whose content equals the name, or -1 when the name is
	 * null or empty or nothing matches.
	 */
	public int getAlbum(String albumName){
		if(!TextUtils.isEmpty(albumName)){
			int count = getCount();
			for(int i=0;i<count;i++){
				SelectAlbumBean album = getItem(i);
				if(albumName.equals(album.content)){
					return i;
				}
			}
		}

		return -1;
	}

	public void removeAll(List<SelectAlbumBean> delList){
		if(delList!=null&&delList.size()!=0){
			dataList.removeAll(delList);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_selalbum, parent,false);
			holder.albumImg = (ImageView) convertView.findViewById(R.id.albumImg);
			holder.albumTxt = (TextView) convertView.findViewById(R.id.albumTxt);
			holder.numTxt = (TextView) convertView.findViewById(R.id.numberTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SelectAlbumBean b = getItem(position);
		// The square size is reapplied on every bind, so a recycled row keeps the constructor
		// width.
		holder.albumImg.getLayoutParams().width = width;
		holder.albumImg.getLayoutParams().height = width;
		holder.albumTxt.setText(b.content);
		holder.numTxt.setText(context.getString(R.string.photo_album_number, String.valueOf(b.count)));
		ImageShow.getInstance().displayLocalImage(context, b.getFirstImagePath(), holder.albumImg);

		return convertView;
	}

	public class ViewHolder {
		public ImageView albumImg;
		public TextView albumTxt;
		public TextView numTxt;
	}
}
