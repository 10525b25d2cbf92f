/*
 * Supplies two message feeds to a view. The company feed is fetched over HTTPS through the
 * app-wide Volley queue, parsed with Gson, and copied into a list that this object keeps. The user
 * feed is read from local storage, or built from thirteen greeting entries when nothing has been
 * saved yet. creatUserMessage pushes device and test notices onto the front of the user list, and
 * saveUserNewsToLocal writes the wrapping package back to storage. Because both of those work on
 * state that loadUserNews sets, loadUserNews has to run first.
 */
package com.garvomex.inantersafety.model.impl;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.entity.netparse.CompanyNews;
import com.garvomex.inantersafety.entity.netparse.CompanyNewsList;
import com.garvomex.inantersafety.entity.netparse.UserNews;
import com.garvomex.inantersafety.entity.netparse.UserNewsList;
import com.garvomex.inantersafety.model.IFragmentDevelopModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.FileAccessUtil;
import com.garvomex.inantersafety.util.InternetWorkUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentDevelopModel implements IFragmentDevelopModel,Consts{


    /**
     * Created once in the constructor and then refilled in place, so the same list object is
     * handed to every callback.
     */
    private List<CompanyNews> companyNews;
    //用户消息模块
    private UserNewsList newsPackage;
    /**
     * Holds null until loadUserNews has run; creatUserMessage prepends to it.
     */
    private List<UserNews> userNews;

    public FragmentDevelopModel() {
        if (companyNews == null) {
            companyNews = new ArrayList<>();
        }

    }

    @Override
    public void loadCompanyNews(final CommandCallBack callback) {
        // The request runs asynchronously, so this method returns before either listener fires.
        RequestQueue myQueue = GarvomexApplication.getQueue();
        String url = "https://alarm.company.example:8443/myPage/companyNews/allHttpsNewsList.txt";

        StringRequest rqt = new StringRequest(url,

                new Response.Listener<String>()

                {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // Clearing before adding makes each response replace the feed, so two
                        // loads of 5 items leave 5 entries, not 10.
                        companyNews.clear();
                        CompanyNewsList newsList =gson.fromJson(response,CompanyNewsList.class);
                        List<CompanyNews> infos = newsList.getResult();

                        // The loop variable shadows the field, which is why the field is reached
                        // through FragmentDevelopModel.this.
                        for(CompanyNews companyNews : infos){
                            FragmentDevelopModel.this.companyNews.add(companyNews);
                        }

                        // The callback receives the field itself, so later reloads change what the
                        // caller holds.
                        callback.onDataLoad(FragmentDevelopModel.this.companyNews);

                    }
                }, new Response.ErrorListener() {

            // A failed request hands back the list as it was, so the view still stops refreshing.
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onDataLoad(FragmentDevelopModel.this.companyNews);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is decoded as UTF-8 no matter what charset the response headers
                // declare, which a plain StringRequest would otherwise follow.
                String str = null;
                try {
                    str = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Cache headers are parsed so the queue's cache can apply the server's caching
                // rules to this response.
                return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        myQueue.add(rqt);
    }

    @Override
    public void loadUserNews(final CommandCallBack callback) {
        // The anonymous subclass supplies the loading step, and work(callback) is given the
        // callback that receives the returned list.
        InternetWorkUtil<List<UserNews>> work = new InternetWorkUtil<List<UserNews>>() {
            @Override
            public List<UserNews> loadDataFromInternet() {
                // The data comes from a local file through FileAccessUtil; a null result means
                // nothing has been saved yet.
                newsPackage = FileAccessUtil.getInstance().readUserNews(GarvomexApplication.getApp());
                if (newsPackage==null) {
                    // On first use, thirteen TYPE_HOLIDY_WISH entries are built with the same
                    // title, and the second argument differs per entry (0, 1, 2, 5, 6 and so on).
                    newsPackage = new UserNewsList();
                    UserNews userNews1 = new UserNews(TYPE_HOLIDY_WISH, 0, "节日祝福", "元旦快到了！我把收藏好的一月的喜庆，二月的春风，三月的花开，四月的快乐，五月的温馨，六月的纯真，七月的热情，八月的桂香，九月的骄阳，十月的收获，十一月的感恩，十二月的纯洁装进诚意的盒子里，用关怀的蝴蝶结装饰送给你，元旦快乐！", "01-01");

                    UserNews userNews2 = new UserNews(TYPE_HOLIDY_WISH, 1, "节日祝福", "我对你猴年的祝福，如那繁茂的树叶，一片片、一张张，都写满了我的真心意！新年快乐、万事如意！", "02-07");

                    UserNews userNews3 = new UserNews(TYPE_HOLIDY_WISH, 2, "节日祝福", "吉祥猴年到，十二生肖把年闹。祝您：鼠来宝，牛角旺，虎气足，兔进喜，蛇缠寿，马蹄劲，羊添祥，猴增智，鸡冠禄，狗补利，猪拱福，龙抬头，步步高！", "02-08");

                    UserNews userNews4 = new UserNews(TYPE_HOLIDY_WISH, 5, "节日祝福", "你是无可代替的半边天，你的关怀总铭刻心底，你是最美的那一抹夕阳温暖整个家，你是康乃馨的清香庇佑我不断成长。祝福三八妇女节快乐，健康平安。", "03-08");

                    UserNews userNews5 = new UserNews(TYPE_HOLIDY_WISH, 6, "节日祝福", "袅袅青烟，穿越天上人间；无限思念，堆积大川高山；细雨缠绵，牵扯思绪万千；微风片片，撩起衣袂翩跹。清明临，把先祖祭奠，珍惜身边人，把握眼前！", "04-05");

                    UserNews userNews6 = new UserNews(TYPE_HOLIDY_WISH, 7, "节日祝福", "五一劳动节终到来，歇歇；工作压力繁琐事，放放；家人朋友和知己，聚聚；大好河山南北方，转转；放松身心真愉快，乐乐；劳动让世界发展，劳动令生活美好，劳动是一切幸福的源泉。五一劳动节来临之际，祝朋友们身体健康，假期愉快！", "05-01");

                    UserNews userNews7 = new UserNews(TYPE_HOLIDY_WISH, 10, "节日祝福", "又到五月五，欢喜在端午。微信传情意，温馨送祝福。身体强又壮，龙舟夺魁首。事业大发展，顺心又趁手。吉祥高高照，幸福天天见。好运不胜数，快乐你做主。", "06-09");

                    UserNews userNews8 = new UserNews(TYPE_HOLIDY_WISH, 12, "节日祝福", "又到一年重阳时，我送你的祝福不重样！祝你心情大好喜气洋洋，美好姻缘如戏水鸳鸯，事业顺利似天之娇阳，家庭美满幸福永不打烊。亲，重阳节快乐。", "10-09");

                    UserNews userNews9 = new UserNews(TYPE_HOLIDY_WISH, 14, "节日祝福", "七夕祝：梦到梦寐以求的人，见到日思夜想的人，约到心中所爱的人，追到长厢厮守的人，抱到心怡相爱的人，找到七夕献吻的人，情人节快乐！", "08-09");

                    UserNews userNews10 = new UserNews(TYPE_HOLIDY_WISH, 15, "节日祝福", "人之初，本无知，幼到老，拜师恩，学字句，学道理，知天下，明礼仪，吾长大，师已老，教师节，念师好，愿老师，体康健，依然俏，生活好，没烦恼！", "09-10");

                    UserNews userNews11 = new UserNews(TYPE_HOLIDY_WISH, 16, "节日祝福", "酷暑去，天气凉，北雁正南翔；仲秋至，寒气涨，朝夕时分添衣裳；佳节到，联络忙，发个短信把你想——国庆快乐！中秋快乐！", "09-15");

                    UserNews userNews12 = new UserNews(TYPE_HOLIDY_WISH, 17, "节日祝福","欢天喜地国庆到，歌唱祖国万年好，加班工作该歇歇，长长假期别忘了。满街飞舞的彩带，满地欢声和笑颜，祝愿祖国繁荣昌盛，祝愿朋友笑脸常开，祝福你我，普天同庆！", "10-01" );

                    UserNews userNews13 = new UserNews(TYPE_HOLIDY_WISH, 18, "节日祝福", "剩诞节，剩人多，剩男剩女一大波；高富帅，矮穷矬，都没找到好老婆；白富美，是啥过，剩诞也要品寂寞？无论有没有人陪你过，衷心希望大家圣诞快乐！", "12-25");

                    // The seeded list is attached to newsPackage so that a later
                    // saveUserNewsToLocal writes these entries out.
                    userNews = new ArrayList<>();
                    Collections.addAll(userNews, userNews1, userNews2, userNews3, userNews4, userNews5, userNews6, userNews7, userNews8,
                            userNews9, userNews10, userNews11, userNews12, userNews13);
                    newsPackage.setUserNews(userNews);
                }else {
                    // When a saved package exists, its stored list becomes the working list.
                    userNews = newsPackage.getUserNews();
                }
                return userNews;
            }
        };
        work.work(callback);
    }

    @Override
    public void creatUserMessage(int type, int type_icon_id, String content, String time, CommandCallBack callback) {

        UserNews userNews1 = null;

        // Only TYPE_DEVICE_STATE and TYPE_TEST_STATE build a message, each with a second argument
        // of 0 and a fixed title; any other type leaves userNews1 as null.
        switch(type){
            case TYPE_DEVICE_STATE:
                userNews1 = new UserNews(TYPE_DEVICE_STATE, 0, "设备通知", content, time);
                break;
            case TYPE_TEST_STATE:

                userNews1 = new UserNews(TYPE_TEST_STATE,0,"设备调试",content,time);
                break;
            default:
                break;

        }

        // Inserting at index 0 keeps the newest message first, and this relies on loadUserNews
        // having set userNews.
        userNews.add(0,userNews1);

        callback.onDataLoad(userNews);
    }

    @Override
    public void saveUserNewsToLocal() {
        // Nothing reaches storage until this is called, so messages added after a load exist only
        // in memory.
        FileAccessUtil.getInstance().saveUserNews(GarvomexApplication.getApp(), newsPackage);

    }
}
