/*
 * Backs a photo grid for one album. addAllData loads the photos and sets each isSelected flag from
 * the shared SelectedPhotosMng singleton. getView draws each cell as a square of the constructor
 * width, with a check mark and a selection overlay. Tapping the check mark runs clickSelectImg,
 * which adds or removes the path in SelectedPhotosMng, keeps within its maximum, updates the cell
 * in place and reports through onFresh. Tapping the cell reports onItemClick. An entry whose
 * imageId is "Camera" is never pruned by freshSelectPhoto, and addImage inserts after it.
 */
package com.dorlazo.xian.ui.adapter.photo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {
	private static final String TAG = "SelectPhotoAdapter";
	private LayoutInflater inflater;
	private List<SelectPhotoBean> list;
	private int albumPosition;
	private Activity act;
	private int width;
	private boolean isFinish = false;
	private SelectPhotoListener selectPhotoListener;
	/**
	 * Passed to SelectedPhotosMng.addPath so each added path is recorded with the album it came
	 * from.
	 */
	private String albumName;

	public SelectPhotoAdapter(Activity act, int pWidth) {
		this.act = act;
		inflater = LayoutInflater.from(this.act);
		list = new ArrayList<SelectPhotoBean>();
		width = pWidth;
	}

	public void addAllData(List<SelectPhotoBean> lst, int albumPosition, String albumName) {
		this.albumPosition = albumPosition;
		this.albumName = albumName;

		list.clear();
		if (lst != null) {

			int count = lst.size();

			for (int i = 0; i < count; i++) {
				SelectPhotoBean b = lst.get(i);
				// The flags are set on the caller's beans before they are copied in, so the
				// caller's list sees the same flags.
				b.isSelected = SelectedPhotosMng.getInstance().isSelectedPhoto(b.imagePath);
			}

			list.addAll(lst);
		}

		notifyDataSetChanged();
	}

	/**
	 * Drops photos whose path is empty or whose file no longer exists, and deletes them from
	 * SelectedPhotosMng too. Every other photo has its flag refreshed. Removals are collected
	 * first so the indexed loop never shrinks the list it is walking.
	 */
	public void freshSelectPhoto() {
		List<SelectPhotoBean> delList = new ArrayList<SelectPhotoBean>();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SelectPhotoBean b = list.get(i);
			if ("Camera".equals(b.imageId)) {

				continue;
			}
			if(TextUtils.isEmpty(b.imagePath) || (!FileUtil.isFileExists(b.imagePath))){
				delList.add(b);
			}else{
				b.isSelected = SelectedPhotosMng.getInstance().isSelectedPhoto(b.imagePath);
			}
		}
		if(delList.size()>0){
			for(int i =0 ;i< delList.size();i++){
				SelectedPhotosMng.getInstance().delSelectPhoto(delList.get(i).imagePath);
			}
			list.removeAll(delList);
		}
		notifyDataSetChanged();
	}

	public boolean isSelectedPhoto(){

		int count = getCount();
		for (int i = 0; i < count; i++) {
			SelectPhotoBean b = getItem(i);
			if(b.isSelected){
				return true;
			}
		}
		return false;
	}

	/**
	 * Flags are refreshed by path and each photo's own albumName; no redraw is triggered, so the
	 * caller must notify.
	 */
	public void freshSelected(List<SelectPhotoBean> selectedList) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			SelectPhotoBean b = getItem(i);
			b.isSelected = SelectedPhotosMng.getInstance().isSelectedPhoto(b.imagePath, b.albumName);
		}
	}

	public void addImage(SelectPhotoBean photo) {
		if (photo == null)
			return;
		boolean isCamera = false;
		int count = getCount();
		for (int i = 0; i < count; i++) {
			SelectPhotoBean b = getItem(i);
			if ("Camera".equals(b.imageId)) {
				isCamera = true;
				break;
			}
		}
		// A "Camera" entry is expected to sit at index 0, so a new photo goes right after it;
		// otherwise the photo goes first.
		if (isCamera) {
			list.add(1, photo);
		} else {
			list.add(0, photo);
		}

		// count was taken before the insert. With 9 photos it becomes 10, and the last is removed,
		// back to 9. With 8 photos it becomes 9 and nothing is removed.
		if (count > 8) {
			list.remove(list.size() - 1);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	public void clearData(){
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public SelectPhotoBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * position must be within the list or remove throws.
	 */
	public void removeImage(int position) {
		list.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_selphoto, parent,false);
			holder.bgView = convertView.findViewById(R.id.bg_view);
			holder.img = (ImageView) convertView.findViewById(R.id.photoImg);
			holder.selImg = (ImageView) convertView.findViewById(R.id.selImg);
			// Sizes are set only when a cell is inflated, since the width never changes and
			// recycled cells keep them.
			ViewGroup.LayoutParams params = holder.bgView.getLayoutParams();
			params.width = width;
			params.height = width;
			params = holder.img.getLayoutParams();
			params.width = width;
			params.height = width;

			convertView.setTag(holder);
		} else {			
			holder = (ViewHolder) convertView.getTag();

		}

		SelectPhotoBean photoBean = getItem(position);
		// The holder records the current bean and position because the click listeners, rebuilt on
		// every bind, read them back through the view tags.
		holder.photoBean = photoBean;
		holder.position = position;
		boolean isSelected = photoBean.isSelected;

		// The overlay appears only when a photo is selected and more than one photo may be chosen;
		// in single-choice mode the check mark is hidden as well.
		if (isSelected && SelectedPhotosMng.getInstance().getMaxSelectNumber() > 1) {
			holder.selImg.setImageResource(R.mipmap.ic_check_pre);
			holder.bgView.setVisibility(View.VISIBLE);

		} else {
			holder.selImg.setImageResource(R.mipmap.ic_check_nor);
			holder.bgView.setVisibility(View.GONE);

		}

		convertView.setBackgroundResource(R.color.transparent);
		if (SelectedPhotosMng.getInstance().getMaxSelectNumber() > 1) {
			holder.selImg.setVisibility(View.VISIBLE);
		} else {
			holder.selImg.setVisibility(View.GONE);
		}

		holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

		holder.img.setTag(photoBean);
		holder.selImg.setTag(holder);


		holder.selImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				ImageView selImg = (ImageView) v;
				clickSelectImg(holder.position, holder.photoBean, selImg, holder.bgView);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				if(selectPhotoListener!=null){
					selectPhotoListener.onItemClick(holder.position);
				}
			}
		});

		ImageShow.getInstance().displayLocalImage(act, photoBean.imagePath, holder.img);

		return convertView;
	}

	/**
	 * In single-choice mode a tap adds the path without checking the maximum or the result, and
	 * does not call onFresh. In multi-choice mode a selected photo is unselected and removed from
	 * the manager. An unselected photo is added only if the manager is below its maximum, or a
	 * toast shows that maximum. If addPath returns false, nothing changes and the listener is not
	 * told.
	 */
	private void clickSelectImg(int position,SelectPhotoBean b, final ImageView selImg,View bgView) {
		if(SelectedPhotosMng.getInstance().getMaxSelectNumber() == 1 ){
			selImg.setVisibility(View.GONE);
			bgView.setVisibility(View.VISIBLE);
			SelectedPhotosMng.getInstance().addPath(b.imagePath, albumName);
		}else{
			if (b.isSelected) {
				b.isSelected = false;
				selImg.setImageResource(R.mipmap.ic_check_nor);
				selImg.setVisibility(View.VISIBLE);
				bgView.setVisibility(View.GONE);
				SelectedPhotosMng.getInstance().delSelectPhoto(b.imagePath);
			} else {
				boolean isLessMax = SelectedPhotosMng.getInstance().isLessMaxCount();
				if (!isLessMax) {
					String prompt = act.getString(R.string.photo_select_max, String.valueOf(SelectedPhotosMng.getInstance().getMaxSelectNumber()));
					ToastUtil.showMessage(prompt);
					return;
				}

				boolean isAdd = SelectedPhotosMng.getInstance().addPath(b.imagePath, albumName);
				if (!isAdd) {
					return;
				}

				b.isSelected = true;
				selImg.setImageResource(R.mipmap.ic_check_pre);
				selImg.setVisibility(View.VISIBLE);
				bgView.setVisibility(View.VISIBLE);

				if(SelectedPhotosMng.getInstance().getMaxSelectNumber() == 1){
					b.imageView = selImg;
				}
			}
			if(selectPhotoListener!=null){
				selectPhotoListener.onFresh(position);
			}
		}
	}

	public void finish() {
		isFinish = true;
	}

    public void setSelectPhotoListener(SelectPhotoListener selectPhotoListener) {
        this.selectPhotoListener = selectPhotoListener;
    }

    public class ViewHolder {
		public ImageView img;
		public View bgView;
		public ImageView selImg;
		public SelectPhotoBean photoBean;
		public int position;
	}

    public interface SelectPhotoListener{
		public void onFresh(int index);
		public void onItemClick(int index);
	}
}
