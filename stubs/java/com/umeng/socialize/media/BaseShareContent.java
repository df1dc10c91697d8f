/* Stand-in for the Umeng social share SDK (not served): share content holder, with the readable setters and the single-letter ones the callers use. */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

    private String content;
    private String title;
    private String targetUrl;
    private UMImage image;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    /** Sets the text. */
    public void d(String content) {
        setShareContent(content);
    }

    /** Sets the title. */
    public void a(String title) {
        setTitle(title);
    }

    /** Sets the target address. */
    public void b(String targetUrl) {
        setTargetUrl(targetUrl);
    }

    /** Sets the image. */
    public void a(UMImage image) {
        setShareImage(image);
    }
}
