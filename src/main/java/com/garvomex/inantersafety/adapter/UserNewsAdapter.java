/*
 * Feeds a list view with user message rows showing a title, a time, the content and an icon picked
 * by the message type. The constructor decodes four fixed icons once and keeps them in a list by
 * index. getView recycles rows through a tagged holder and takes each row's icon from that list,
 * except for holiday messages, whose icon is decoded per row.
 */
package com.garvomex.inantersafety.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.entity.netparse.UserNews;
import com.garvomex.inantersafety.util.Consts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserNewsAdapter extends BaseAdapter implements Consts{

	private Context context;
	private List<UserNews> lists;
	private List<Bitmap> bmps;
	
	public UserNewsAdapter(Context context, List<UserNews> lists)
	{
		this.context = context;
		this.lists = lists;
		bmps = new ArrayList<Bitmap>();
		Bitmap bmp_device_state = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_notifine_icon);
		Bitmap bmp_device_acount = BitmapFactory.decodeResource(context.getResources(), R.drawable.zhanghu_icon);
		Bitmap bmp_device_prepair = BitmapFactory.decodeResource(context.getResources(), R.drawable.weixiu_icon);
		Bitmap bmp_device_text = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		// The order of this call sets the indexes that getView uses: 0 for TYPE_DEVICE_STATE, 1
		// for TYPE_DEVICE_ACOUNT, 2 for TYPE_DEVICE_PREPAIR and 3 for TYPE_TEST_STATE. Reordering
		// it changes which icon each type gets.
		Collections.addAll(bmps, bmp_device_state, bmp_device_acount, bmp_device_prepair, bmp_device_text);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public UserNews getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row gets a new holder; a recycled row reuses the one saved in its tag.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.list_user_news_format, null);
			holder = new ViewHolder();
			
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_fragment_develop_news_user_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_fragment_develop_news_user_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_fragment_develop_news_user_content);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_fragment_develop_news_user_icon);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		UserNews news = lists.get(position);
		

		holder.tvTitle.setText(news.getTitle());
		holder.tvTime.setText(news.getTime());
		holder.tvContent.setText(news.getContent());
		
		// Stays null for any type without a case, so setImageBitmap clears the icon instead of
		// showing one left over from a recycled row.
		Bitmap bitmap = null;
		switch(news.getType())
		{
		case TYPE_DEVICE_STATE:
			bitmap = bmps.get(0);
			break;
		case TYPE_DEVICE_ACOUNT:
			bitmap = bmps.get(1);
			break;
		case TYPE_DEVICE_PREPAIR:
			bitmap = bmps.get(2);
			break;
		// Unlike the cached icons, this one is decoded again each time a holiday row is bound.
		case TYPE_HOLIDY_WISH:
			// 图标资源按编号连续排列，从该资源 id 起偏移
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.holiday01_yuandan_icon + news.getType_icon_id());
			break;
		case TYPE_TEST_STATE:
			bitmap = bmps.get(3);
			break;
		default:
			break;
		}
		holder.ivIcon.setImageBitmap(bitmap);
		return convertView;
	}

	class ViewHolder
	{
		TextView tvContent;
		TextView tvTitle;
		TextView tvTime;
		ImageView ivIcon;
	}
}
