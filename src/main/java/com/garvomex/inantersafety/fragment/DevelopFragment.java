/*
 * Shows two news tabs, company news under a pull-to-refresh layout and user news in a second list,
 * switched by a radio group. onCreateView makes a presenter with this fragment as its view, wires
 * the widgets and listeners, then asks the presenter for both lists. The presenter answers through
 * displayCompanyNews and displayUserNews, which create each list's adapter once per view and
 * afterwards only notify it. Tapping a company item opens NewsActivity with that item's url, and a
 * pull refresh reloads only company news.
 */
package com.garvomex.inantersafety.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.NewsActivity;
import com.garvomex.inantersafety.adapter.CompanyNewsAdapter;
import com.garvomex.inantersafety.adapter.UserNewsAdapter;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.netparse.CompanyNews;
import com.garvomex.inantersafety.entity.netparse.UserNews;
import com.garvomex.inantersafety.precenter.IFragmentDevelopPrecenter;
import com.garvomex.inantersafety.precenter.impl.FragmentDevelopPrecenter;
import com.garvomex.inantersafety.view.IFragmentDevelopView;

import java.util.List;

public class DevelopFragment extends Fragment implements IFragmentDevelopView {

    private View view;

    private RadioGroup rgNavigate;// 按钮组
    private ListView lvNewsCompany;// 公司新闻列表
    private ListView lvNewsUser;// 软件开发使用列表

    private List<CompanyNews> companyNews;
    private CompanyNewsAdapter companyNewsAdapter;
    private UserNewsAdapter userNewsAdapter;

    private IFragmentDevelopPrecenter precenter;

    private SwipeRefreshLayout refresh;// 刷新控件

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null parent means the root's XML layout params are not applied; the SuppressLint
        // silences that warning.
        view = inflater.inflate(R.layout.fragment_develop, null);
        // A new view has new lists, so the adapters are built again for them.
        companyNewsAdapter = null;
        userNewsAdapter = null;

        // A new presenter per view, holding this fragment as the view it reports to.
        precenter = new FragmentDevelopPrecenter(this);

        setViews();
        setListeners();
        // Runs last because the presenter's display callbacks use refresh and the list views,
        // which setViews fills.
        initCurrentPage();

        return view;
    }

    private void initCurrentPage() {
        precenter.loadCompanyNews();
        precenter.loadUserNews();
    }

    private void setListeners() {
        // 切换
        rgNavigate
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 播放按键音
                        GarvomexApplication.getApp().play_flush();

                        // The company tab shows the refresh layout and hides the user list, and
                        // the user tab does the reverse; any other id leaves both as they are.
                        switch (checkedId) {
                            // 公司新闻
                            case R.id.rb_fragment_develop_company:
                                refresh.setVisibility(View.VISIBLE);
                                lvNewsUser.setVisibility(View.GONE);
                                break;
                            // 软件开发使用
                            case R.id.rb_fragment_develop_user:
                                refresh.setVisibility(View.GONE);
                                lvNewsUser.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });

        // 公司新闻条目
        lvNewsCompany
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // 播放按键音
                        GarvomexApplication.getApp().play_flush();

                        Intent intent = new Intent(getActivity(), NewsActivity.class);
                        // position indexes companyNews, the last list given to displayCompanyNews.
                        intent.putExtra("url", companyNews.get(position).getUrl());
                        getActivity().startActivity(intent);
                    }
                });

        // 软件开发使用方法条目
        lvNewsUser
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // 播放按键音
                        GarvomexApplication.getApp().play_flush();
                    }
                });

        refresh.setColorScheme(R.color.navigate_text_ischecked);
        // A pull reloads only company news; displayCompanyNews later stops the spinner.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                precenter.loadCompanyNews();
            }
        });

    }

    private void setViews() {
        rgNavigate = (RadioGroup) view.findViewById(R.id.rg_fragment_develop_navigate);
        lvNewsCompany = (ListView) view.findViewById(R.id.lv_fragment_develop_news_company);
        lvNewsUser = (ListView) view.findViewById(R.id.lv_fragment_develop_news_user);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_develop_refresh);
    }


    @Override
    public void displayCompanyNews(List<CompanyNews> lists) {
        this.companyNews = lists;
        // Stops the refresh spinner whether this call came from a pull or from the first load.
        refresh.setRefreshing(false);
        // The adapter is built once per view with the first list. Later calls only notify, so it
        // keeps reading the list it was created with.
        if (companyNewsAdapter == null) {
            companyNewsAdapter = new CompanyNewsAdapter(getActivity(), lists);
            lvNewsCompany.setAdapter(companyNewsAdapter);
        } else {
            companyNewsAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void displayUserNews(List<UserNews> lists) {
        // Same create-once-then-notify pattern as company news, but no list is stored and there is
        // no spinner to stop.
        if (userNewsAdapter == null) {
            userNewsAdapter = new UserNewsAdapter(getActivity(), lists);
            lvNewsUser.setAdapter(userNewsAdapter);
        } else {
            userNewsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Exposes the presenter made in onCreateView; it is null before the first view is created.
     */
    public IFragmentDevelopPrecenter getPrecenter() {
        return precenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
