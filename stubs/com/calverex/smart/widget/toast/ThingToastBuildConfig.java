// Stand-in for the maker's UI kit toast settings: the text, an icon (drawable or image URI) with
// its animation, the duration and the theme id.
package com.calverex.smart.widget.toast;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.animation.Animation;
import android.widget.Toast;

public class ThingToastBuildConfig {
    private CharSequence content;
    private Drawable iconDraw;
    private Uri iconUri;
    private Animation iconAnimation;
    private int duration = Toast.LENGTH_SHORT;
    private String themeId;

    public CharSequence getContent() { return content; }
    public void setContent(CharSequence content) { this.content = content; }
    public Drawable getIconDraw() { return iconDraw; }
    public void setIconDraw(Drawable iconDraw) { this.iconDraw = iconDraw; }
    public Uri getIconUri() { return iconUri; }
    public void setIconUri(Uri iconUri) { this.iconUri = iconUri; }
    public Animation getIconAnimation() { return iconAnimation; }
    public void setIconAnimation(Animation iconAnimation) { this.iconAnimation = iconAnimation; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getThemeId() { return themeId; }
    public void setThemeId(String themeId) { this.themeId = themeId; }
}
