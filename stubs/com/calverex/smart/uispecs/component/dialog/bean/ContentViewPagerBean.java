// Stand-in for the UI spec library's bottom dialog page: its title, whether it has the
// confirm/cancel footer, its content type and the bean the content is drawn from.
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentViewPagerBean {
    private String title;
    private boolean showFooter;
    private ContentTypeEnum contentType;
    private Object contentTypeViewBean;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isShowFooter() { return showFooter; }
    public void setShowFooter(boolean showFooter) { this.showFooter = showFooter; }
    public ContentTypeEnum getContentType() { return contentType; }
    public void setContentType(ContentTypeEnum contentType) { this.contentType = contentType; }
    public Object getContentTypeViewBean() { return contentTypeViewBean; }
    public void setContentTypeViewBean(Object contentTypeViewBean) { this.contentTypeViewBean = contentTypeViewBean; }
}
