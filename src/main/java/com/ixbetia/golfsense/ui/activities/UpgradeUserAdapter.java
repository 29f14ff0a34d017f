/*
 * Builds one row per user for the upgrade list, showing a stored picture or else initials, "last,
 * first" name and email. Each row's checkbox acts as a single choice. Checking a box writes its
 * position into the activity's selectedPosition, and unchecking writes -1. It then shows or hides
 * the activity's done button and calls notifyDataSetChanged, so every row is rebuilt and only the
 * row at selectedPosition comes back checked.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.ZGUsersBean;
import com.ixbetia.golfsense.util.FileUtil;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.util.List;

class UpgradeUserAdapter extends BaseAdapter {
	/**
	 * These view fields are overwritten on each getView call, so they only point at the most
	 * recently built row.
	 */
	TextView		avatarText;
	ImageView		avatar;
	TextView		nameText;
	TextView		emailText;
	CheckBox		checkBox;
	final UpgradeMultiplayerActivity activity;
	Context			context;
	List			users;

	public UpgradeUserAdapter(UpgradeMultiplayerActivity activity, Context c, List list) {
		this.activity = activity;
		context = c;
		users = list;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call; convertView is never reused.
		View row = LayoutInflater.from(context).inflate(R.layout.list_item_upgradesubuser, null);

		avatarText = (TextView) row.findViewById(R.id.avatar_text);
		avatar = (ImageView) row.findViewById(R.id.avatar);
		nameText = (TextView) row.findViewById(R.id.name);
		nameText.setTypeface(FontManager.getInstance().getAvenirHeavy());
		emailText = (TextView) row.findViewById(R.id.email);
		emailText.setTypeface(FontManager.getInstance().getAvenirMedium());
		checkBox = (CheckBox) row.findViewById(R.id.upgrade_check);
		// The list is the activity's own, so positions here match the indexes the upgrade task
		// reads.
		ZGUsersBean bean = (ZGUsersBean) users.get(position);

		// Pictures are looked up by the user's id as text; a null result falls back to initials.
		Bitmap bitmap = FileUtil.loadBitmap(String.valueOf(bean.get__id()));

		if (bitmap == null) {

			// Without a picture, show the user's initials instead
			StringBuilder sb = new StringBuilder();
			// Initials are last name first: "lee" and "ann" give "LA". An empty name part is
			// skipped, so one empty name gives a single letter.
			if (!TextUtils.isEmpty(bean.getLname()))
				sb.append(bean.getLname().toUpperCase().charAt(0));
			if (!TextUtils.isEmpty(bean.getFname()))
				sb.append(bean.getFname().toUpperCase().charAt(0));
			avatarText.setText(sb.toString());
			avatarText.setVisibility(View.VISIBLE);
			avatar.setVisibility(View.GONE);
		} else {

			avatarText.setVisibility(View.GONE);
			avatar.setImageBitmap(bitmap);
			avatar.setVisibility(View.VISIBLE);
		}
		nameText.setText(bean.getLname() + ", " + bean.getFname());
		emailText.setText(bean.getEmail());
		// Checking one box clears the others only through notifyDataSetChanged, which rebuilds the
		// rows and rechecks just the row at selectedPosition.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					activity.selectedPosition = position;
				} else {
					activity.selectedPosition = -1;
				}
				LogUtil.logInfo(UpgradeMultiplayerActivity.TAG, "oncheckchange checkPos=" + activity.selectedPosition);
				if (activity.selectedPosition == -1)
					activity.upgradeDoneButton.setVisibility(View.GONE);
				else
					activity.upgradeDoneButton.setVisibility(View.VISIBLE);
				notifyDataSetChanged();
			}

		});
		// Restores the selection on the freshly inflated row, because the checkbox state is not
		// kept between rebuilds.
		if (activity.selectedPosition == position)
			checkBox.setChecked(true);
		else
			checkBox.setChecked(false);

		return row;
	}

}
