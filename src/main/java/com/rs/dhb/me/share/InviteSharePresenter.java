/*
 * Loads invite data for the invite screen and shares it to WeChat or QQ through the Umeng social
 * service. The constructor prepares the share service. loadInviteData then sends the request, and
 * networkSuccess parses the reply into inviteData and gives it to the view. Both share methods
 * read inviteData, so a successful load must come before either of them is called. Each share call
 * registers that platform's handler, puts new content on the shared shareService and posts it with
 * the same postListener.
 */
package com.rs.dhb.me.share;

import android.app.Activity;

import com.rs.dhb.config.ShareConfig;
import com.rs.dhb.daggerbase.BaseActivity;
import com.rs.dhb.me.activity.InviteActivity;
import com.rs.dhb.me.bean.InviteBean;
import com.rs.dhb.me.model.InviteRepository;
import com.rs.dhb.me.model.source.InviteDataSource;
import com.rs.dhb.me.presenter.InviteShareContract;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class InviteSharePresenter implements InviteShareContract, NetworkCallback {


    /**
     * The source of invite data. The constructor always creates it as an InviteRepository.
     */
    private InviteDataSource model;
    /**
     * Typed as BaseActivity to reach onDataResult and onRequestError. It is cast to Activity
     * wherever a Context or Activity is needed.
     */
    private BaseActivity view;
    /**
     * Null until a successful response has been parsed. Both share methods read it without a null
     * check.
     */
    private InviteBean.InviteDataBean inviteData;

    // 分享服务实体
    private UMSocialService shareService;
    // 发送三方分享信息时的监听器
    private SocializeListeners.SnsPostListener postListener;

    /**
     * The constructor takes an InviteActivity, and that activity is used both as the view and as
     * the Activity for requests and sharing.
     */
    public InviteSharePresenter(InviteActivity view){
        this.view=view;
        this.model=new InviteRepository();
        initShareService();
    }

    @Override
    public void loadInviteData() {
        // Passes this presenter as the callback, so the reply comes back through networkSuccess or
        // networkFailure.
        model.requestInviteData((Activity) view,this);
    }

    @Override
    public void shareToWeixin() {
        String wxAppId = ShareConfig.getWXAppID();
        String wxAppSecret = ShareConfig.getWXAppSecret();

        // The app id and secret come from ShareConfig. The handler is added to the social SDK
        // again on every share call.
        UMWXHandler wxHandler = new UMWXHandler(
                (Activity) view, wxAppId, wxAppSecret);
        wxHandler.addToSocialSDK();

        WeiXinShareContent weixinShareContent = new WeiXinShareContent();
        // 设置分享文字
        weixinShareContent.setShareContent(inviteData.getSubtitle());
        // 设置title
        weixinShareContent.setTitle(inviteData.getTitle());
        // 设置分享内容跳转URL
        weixinShareContent.setTargetUrl(inviteData.getShare_link());
        // 设置分享图片
        weixinShareContent.setShareImage(new UMImage((Activity) view, inviteData.getPicture()));
        // The content is set on the shared service, so each share replaces whatever the previous
        // call set.
        shareService.setShareMedia(weixinShareContent);

        shareService.postShare((Activity) view,SHARE_MEDIA.WEIXIN, postListener);
    }

    @Override
    public void shareToQQ() {
        String qqAppId = ShareConfig.getQQAppID();
        String qqAppSecret = ShareConfig.getQQAppSecret();
        // 添加QQ 支持
        UMQQSsoHandler qqHandler = new UMQQSsoHandler((Activity) view,
                qqAppId, qqAppSecret);
        qqHandler.addToSocialSDK();
        // 设置分享的内容
        QQShareContent qqShareContent = new QQShareContent();
        // 设置分享文字
        qqShareContent.setShareContent(inviteData.getSubtitle());
        // 设置分享title
        qqShareContent.setTitle(inviteData.getTitle());
        // 设置分享图片
        qqShareContent.setShareImage(new UMImage((Activity) view, inviteData.getPicture()));

        // 设置点击分享内容跳转到哪里
        qqShareContent.setTargetUrl(inviteData.getShare_link());
        //给控制器设置分享
        shareService.setShareMedia(qqShareContent);
        // Posts through the same postListener that WeChat sharing uses.
        shareService.postShare((Activity) view,SHARE_MEDIA.QQ, postListener);
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        // An unparsable body gives fromJson a null result. In that case the error goes to the view
        // with request code 0 and a null response, whatever request code came in.
        if(JsonUtils.fromJson(response.toString(), InviteBean.class)==null){
            view.onRequestError(0,null);
        }else{
            // 得到数据后显示分享效果
            inviteData = JsonUtils.fromJson(response.toString(), InviteBean.class).getData();
            view.onDataResult(requestCode,inviteData);
        }

    }

    @Override
    public void networkFailure(int requestCode, Object response) {
        // The request code and response are passed to the view unchanged. inviteData stays as it
        // was.
        view.onRequestError(requestCode,response);
    }

    /**
     * 初始化分享服务
     */
    private void initShareService(){
        // 实例化平台分享服务
        shareService = UMServiceFactory
                .getUMSocialService("com.umeng.share");

        // Called when a share is posted. onStart runs when posting begins, and onComplete receives
        // the platform and the result.
        postListener = new SocializeListeners.SnsPostListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media,
                                          int arg1, SocializeEntity shareEntity) {

            }

            @Override
            public void onStart() {

            }

        };
    }


}
