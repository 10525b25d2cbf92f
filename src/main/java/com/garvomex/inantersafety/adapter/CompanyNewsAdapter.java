/*
 * Feeds a list view with company news rows, each showing a title, a time line and an image fetched
 * by the shared Volley image loader. Rows are recycled through a view holder kept in each row's
 * tag.
 */
package com.garvomex.inantersafety.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.netparse.CompanyNews;

import java.util.List;

public class CompanyNewsAdapter extends BaseAdapter {

	private Context context;
	private List<CompanyNews> lists;
	
	public CompanyNewsAdapter(Context context, List<CompanyNews> lists)
	{
		this.context = context;
		this.lists = lists;
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public CompanyNews getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyNews news = lists.get(position);
		// A new row is inflated only when there is none to recycle, and its holder is stored in
		// the tag so that reused rows skip the findViewById lookups.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.list_company_news_format, null);
			
			ViewHolder holder = new ViewHolder();
			
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_fragment_develop_news_company_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_fragment_develop_news_company_time);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_fragment_develop_news_company_icon);
			
			convertView.setTag(holder);
		}
		
		// The holder is read back from the tag on both paths, whether the row was just made or
		// recycled.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		holder.tvTitle.setText(news.getTitle());
		holder.tvTime.setText("时间：" + news.getTime());
		
		// The same default picture is shown while the image loads and if loading fails, so a
		// recycled row does not keep the previous row's picture.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.ivIcon, R.drawable.default_news_img, R.drawable.default_news_img);
		GarvomexApplication.getImageLoader().get(news.getImg(), listener);
		
		return convertView;
	}

	class ViewHolder
	{
		TextView tvTitle;
		TextView tvTime;
		ImageView ivIcon;
	}
}
