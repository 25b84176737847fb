/*
 * Feeds the saved-account dropdown: one row per user shows the name and a delete icon. Deleting a
 * row removes that user from UserInfoStore by uname, removes it from the list the adapter was
 * given and refreshes the rows. The list is held by reference, so the screen that passed it sees
 * the removal too.
 */
package com.dalterio.sdk.app.login.history;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfoBean> accounts; // 账号列表
	
	public AccountAdapter(Context context, List<UserInfoBean> accounts) {
		this.context = context;
		this.accounts = accounts;
	}
	
	public void setAccounts(List<UserInfoBean> accounts) {
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception; getItem likewise returns null.
		return accounts != null ? accounts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return accounts != null ? accounts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = ((Activity) context).getLayoutInflater().inflate(CommonUtil.getResourcesID("sjoy_login_account_more_item", "layout", context), null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(CommonUtil.getResourcesID("name", "id", context));
			holder.deleteView = (ImageView) convertView.findViewById(CommonUtil.getResourcesID("delete", "id", context));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both child views are made non-focusable so a tap on the row still reaches the list's
		// item-click listener.
		holder.nameView.setFocusable(false);
		holder.nameView.setText(accounts.get(position).getVname());
		holder.deleteView.setFocusable(false);
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when this row was last bound. notifyDataSetChanged
				// rebinds every row, so the later rows pick up their shifted positions.
				new UserInfoStore(context).removeUser(context, accounts.get(position).getUname());
				accounts.remove(position);
				notifyDataSetChanged();
			}
		});
		
		// The first row always gets the gray background and all the others white; rows are reused,
		// so both branches must set it.
		if(position==0){
			convertView.setBackgroundResource(CommonUtil.getResourcesID("sjoy_bg_listview_gray", "drawable", context));
		}else{
			convertView.setBackgroundResource(CommonUtil.getResourcesID("sjoy_bg_listview_white", "drawable",  context));
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		private TextView nameView;
		private ImageView deleteView;
	}
}
