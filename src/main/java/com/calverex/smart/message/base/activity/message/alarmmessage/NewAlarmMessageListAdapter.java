/*
 * Shows alarm messages in a RecyclerView under day headers, with edit-mode selection, unread
 * marking, deletion and paged loading. Messages live in mOriginalList, and mList is built from it:
 * a TYPE_DAY header goes in wherever day or month changes, an undated TYPE_DAY entry sits at the
 * end, and a TYPE_LOADING row is added while a page loads. getItemViewType returns each entry's
 * own type, and onCreateViewHolder turns it into a header, message or spinner holder. Selection is
 * the checked flag on each bean, recounted from mOriginalList and reported to
 * onItemSelectedListener. Message holders call back into selectItem, and selectAll and selectItem
 * post refreshes to the constructor's Handler.
 */
package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.message.DayViewHolder;
import com.calverex.smart.message.base.adapter.message.MessageBaseViewHolder;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.AITagBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.message.weiget.anim.AnimUtils;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 警报消息列表适配器
 * 负责管理消息列表的数据展示、选择状态、AI 标签高亮以及分页加载等功能
 */
public class NewAlarmMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * 警报消息举报视图持有者
     * 负责单个警报消息项的显示和交互逻辑
     */
    public static class MessageReportViewHolder extends RecyclerView.ViewHolder {
        // 消息类型：普通警报
        public static final int TYPE_ALARM = 1;
        // 消息类型：自动警报
        public static final int TYPE_ALARM_AUTO = 2;

        // 原始布局尺寸缓存（用于编辑模式切换时恢复布局）
        private int mOriginalRlBgWidth = -1;
        /**
         * A value of -1 means nothing is saved yet. updateLayoutForEditMode saves all three values
         * together on the first switch into edit mode, testing only the width field.
         */
        private int mOriginalRlBgHeight = -1;
        private int mOriginalFlContentMarginStart = -1;
        // AI 标签图标容器
        private LinearLayout mLlIcons;
        // 选中状态复选框
        private CheckBoxWithAnim mCbSelect;
        /**
         * The owning adapter. toggleItemSelection uses it to pass check changes to selectItem,
         * which updates the count.
         */
        private final NewAlarmMessageListAdapter mAdapter;
        /**
         * The cl_content container. It gets the themed rounded background, the row click handler,
         * and the left margin that shifts in edit mode.
         */
        private final ConstraintLayout mFlContent;

        /**
         * Views are looked up first and the theme is applied afterwards, because setupTextColors
         * sets colours on those views. Colours and background are fixed from the configuration at
         * creation time, not on each bind.
         */
        public MessageReportViewHolder(View itemView, NewAlarmMessageListAdapter adapter) {
            super(itemView);
            
            this.mAdapter = adapter;
            
            
            mFlContent = itemView.findViewById(R.id.cl_content);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvTitleSecond = itemView.findViewById(R.id.tv_title_second);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mRlBg = itemView.findViewById(R.id.rl_bg);
            mIvBg = itemView.findViewById(R.id.iv_bg);
            mIvVideoFlag = itemView.findViewById(R.id.iv_video_flag);
            mIvRedDot = itemView.findViewById(R.id.unread_dot);
            mLlIcons = itemView.findViewById(R.id.ll_icons);
            mCbSelect = itemView.findViewById(R.id.cb_select);
            
            
            boolean isDarkTheme = isDarkTheme(itemView.getContext());
            
            
            setupTextColors(isDarkTheme);
            
            
            setupItemBackground(mFlContent, isDarkTheme);
        }

        // 布局组件引用
        private final TextView mTvTitle;
        /**
         * Every use checks this view for null, so a layout without tv_title_second still binds,
         * with the title kept on one line.
         */
        private final TextView mTvTitleSecond;  // 第二行标题
        private final TextView mTvContent;
        private final TextView mTvTime;
        /**
         * The thumbnail frame. bindView hides it on every bind and shows it again only when the
         * message has attachments, and updateLayoutForEditMode resizes it.
         */
        private final View mRlBg;
        private final DecryptImageView mIvBg;
        private final ImageView mIvVideoFlag;
        /**
         * Unread indicator, shown only while the message's isHasNotRead is true.
         */
        private View mIvRedDot;

        /**
         * 创建警报消息举报视图持有者实例
         *
         * @param parent   父视图组
         * @param adapter  适配器实例
         * @return 新创建的 ViewHolder
         */
        public static MessageReportViewHolder create(ViewGroup parent, NewAlarmMessageListAdapter adapter) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the root's layout params are kept.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.personal_item_new_message_report, parent, false);
            return new MessageReportViewHolder(view, adapter);
        }

        
        /**
         * Masks uiMode with UI_MODE_NIGHT_MASK and counts only UI_MODE_NIGHT_YES as dark.
         * UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give the light colours.
         */
        private boolean isDarkTheme(Context context) {
            int uiMode = context.getResources().getConfiguration().uiMode 
                    & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
            return uiMode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        }
        
        
        /**
         * Colours are ARGB. Title and content use full white in dark mode and black at alpha 0xE6
         * (about 90%) in light mode. The time uses alpha 0xB3 (about 70%) in both modes, so it
         * looks dimmer than the rest.
         */
        private void setupTextColors(boolean isDarkTheme) {
            if (isDarkTheme) {
                
                mTvTitle.setTextColor(0xFFFFFFFF);
                if (mTvTitleSecond != null) {
                    mTvTitleSecond.setTextColor(0xFFFFFFFF);
                }
                mTvContent.setTextColor(0xFFFFFFFF);
                mTvTime.setTextColor(0xB3FFFFFF); 
            } else {
                
                mTvTitle.setTextColor(0xE6000000);
                if (mTvTitleSecond != null) {
                    mTvTitleSecond.setTextColor(0xE6000000);
                }
                mTvContent.setTextColor(0xE6000000);
                mTvTime.setTextColor(0xB3000000); 
            }
        }
        
        
        private void setupItemBackground(View itemView, boolean isDarkTheme) {
            GradientDrawable background = new GradientDrawable();
            // Converts 16dp to pixels by the screen density, so a density of 3.0 gives a 48px
            // radius.
            float cornerRadius = 16 * itemView.getContext().getResources().getDisplayMetrics().density; // 16dp
            background.setCornerRadius(cornerRadius);
            if (isDarkTheme) {
                // 深色模式: #1AFFFFFF
                background.setColor(0x1AFFFFFF);
            } else {
                // 浅色模式: #FFFFFFFF
                background.setColor(0xFFFFFFFF);
            }
            itemView.setBackground(background);
        }
        
        
        /**
         * Sets the full title at once, then splits it across two TextViews after layout. The
         * runnable passed to post runs only after this method returns, so the plain setText at the
         * end shows first. The posted code then replaces it when the text is wider than the view.
         */
        private void setTitleWithTwoLines(String title) {
            if (TextUtils.isEmpty(title)) {
                mTvTitle.setText("");
                if (mTvTitleSecond != null) {
                    mTvTitleSecond.setVisibility(View.GONE);
                }
                return;
            }
            
            
            mTvTitle.post(new Runnable() {
                @Override
                public void run() {
                    int width = mTvTitle.getWidth();
                    // Before the first layout the width is still 0, so half the screen width is
                    // used as a guess. A 1080px screen gives 540px.
                    if (width <= 0) {
                        
                        
                        int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                        width = (int) (screenWidth * 0.5f);
                    }
                    
                    TextPaint textPaint = mTvTitle.getPaint();
                    
                    
                    float titleWidth = textPaint.measureText(title);
                    // A title that fits on one line hides the second TextView, which may still be
                    // visible from the previous item bound to this holder.
                    if (titleWidth <= width) {
                        
                        mTvTitle.setText(title);
                        if (mTvTitleSecond != null) {
                            mTvTitleSecond.setVisibility(View.GONE);
                        }
                    } else {
                        
                        int breakIndex = findBreakPoint(title, textPaint, width);
                        
                        // findBreakPoint returns the full length when even one character doesn't
                        // fit. That case and a break at index 0 fall through to showing the whole
                        // title on one line.
                        if (breakIndex > 0 && breakIndex < title.length()) {
                            String firstLine = title.substring(0, breakIndex);
                            // trim drops any spaces at the start of the second line. The first
                            // line keeps a trailing space when the break falls right after one.
                            String secondLine = title.substring(breakIndex).trim();
                            
                            mTvTitle.setText(firstLine);
                            if (mTvTitleSecond != null) {
                                mTvTitleSecond.setText(secondLine);
                                mTvTitleSecond.setVisibility(View.VISIBLE);
                            }
                        } else {
                            
                            mTvTitle.setText(title);
                            if (mTvTitleSecond != null) {
                                mTvTitleSecond.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            
            
            mTvTitle.setText(title);
        }
        
        
        /**
         * Shortens the text one character at a time from the end, measuring each prefix, so the
         * first prefix that fits is the longest one. It then looks back over at most five
         * characters for a space, comma or period, in ASCII or full-width form, and breaks after
         * it. Example: "Motion detected, front door" where 20 characters fit gives i=20; j checks
         * 'o','r','f' and finds the space at 16, so it returns 17. That gives "Motion detected, "
         * and "front door".
         */
        private int findBreakPoint(String text, TextPaint paint, int maxWidth) {
            int length = text.length();
            
            
            for (int i = length; i > 0; i--) {
                String substring = text.substring(0, i);
                float width = paint.measureText(substring);
                
                if (width <= maxWidth) {
                    
                    // When the whole text fits there is nothing to split, so the punctuation
                    // search is skipped and the full length is returned.
                    if (i < length) {
                        
                        for (int j = i - 1; j >= Math.max(0, i - 5); j--) {
                            char c = text.charAt(j);
                            if (c == ' ' || c == '，' || c == ',' || c == '。' || c == '.') {
                                return j + 1;
                            }
                        }
                    }
                    return i;
                }
            }
            
            // Reached only when not even the first character fits. The caller treats the full
            // length as "no split".
            return text.length();
        }

        
        /**
         * In edit mode the thumbnail shrinks to 59x33dp and the content moves right to make room
         * for the checkbox. Leaving edit mode restores the saved sizes. It returns without changes
         * if either view or its layout params is missing.
         */
        private void updateLayoutForEditMode(boolean isEdit) {
            if (mRlBg == null || mFlContent == null) {
                return;
            }
            
            ViewGroup.LayoutParams bgParams = mRlBg.getLayoutParams();
            if (bgParams == null) {
                return;
            }
            
            // The cast requires cl_content's parent to be a ConstraintLayout; a parent of any
            // other layout type makes it throw ClassCastException.
            ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) mFlContent.getLayoutParams();
            if (contentParams == null) {
                return;
            }
            
            if (isEdit) {
                
                
                // The originals are saved only once. Binding again while in edit mode therefore
                // can't overwrite them with the already shrunken 59x33dp values.
                if (mOriginalRlBgWidth == -1) {
                    mOriginalRlBgWidth = bgParams.width;
                    mOriginalRlBgHeight = bgParams.height;
                    mOriginalFlContentMarginStart = contentParams.leftMargin;
                }
                
                
                bgParams.width = AnimUtils.dip2px(itemView.getContext(), 59);
                bgParams.height = AnimUtils.dip2px(itemView.getContext(), 33);
                
                
                // 55dp is used when the checkbox's params are not ConstraintLayout params.
                // Otherwise the margin is the checkbox's left margin plus its width plus 24dp.
                int newMarginStart = AnimUtils.dip2px(itemView.getContext(), 55);
                if (mCbSelect != null) {
                    
                    ViewGroup.LayoutParams cbParams = mCbSelect.getLayoutParams();
                    if (cbParams instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams cbConstraintParams = (ConstraintLayout.LayoutParams) cbParams;
                        newMarginStart = cbConstraintParams.leftMargin + cbParams.width + 
                                AnimUtils.dip2px(itemView.getContext(), 24); 
                    }
                }
                contentParams.leftMargin = newMarginStart;
            } else {
                
                // A holder that was never in edit mode has nothing saved, so its layout values are
                // left as they are.
                if (mOriginalRlBgWidth != -1) {
                    bgParams.width = mOriginalRlBgWidth;
                    bgParams.height = mOriginalRlBgHeight;
                    contentParams.leftMargin = mOriginalFlContentMarginStart;
                }
            }
            
            // The params objects were changed in place, so they are set again to make the views
            // re-lay themselves out.
            mRlBg.setLayoutParams(bgParams);
            mFlContent.setLayoutParams(contentParams);
        }

        /**
         * 绑定数据到视图
         *
         * @param alarm      消息数据
         * @param position   位置索引
         * @param isLastInGroup 是否为同日期组内的最后一条
         * @param isAnim     是否使用动画
         * @param listener   点击事件监听器
         */
        public void bindView(MessageStatusBean alarm, int position, boolean isLastInGroup,
                             boolean isAnim, MessageListAdapter.OnItemClickListener listener) {
            // Every view state is set on every bind (checkbox, texts, unread dot, thumbnail,
            // layout, icons). A recycled row therefore shows nothing left over from the previous
            // message bound to it.
            MessageBean data = alarm.getData();
            
            
            AnimUtils.showVisibility(mCbSelect, alarm.isEdit(), isAnim);
            
            
            if (mCbSelect != null) {
                boolean checked = alarm.isChecked();
                // Sets the box from the bean without animation. toggleItemSelection passes true
                // for an animated change when the user taps.
                mCbSelect.setChecked(checked, false);
            }
            
            
            if (alarm.isEdit() && mCbSelect != null) {
                mCbSelect.setOnClickListener(v -> {
                    // getAdapterPosition is read at tap time, not the bind-time position. Rows
                    // inserted or removed since the bind would make the captured index point at
                    // the wrong entry.
                    toggleItemSelection(alarm, getAdapterPosition());
                });
                mCbSelect.setClickable(true);
                mCbSelect.setFocusable(true);
            } else {
                // Outside edit mode the listener is removed and the box made non-clickable, so a
                // recycled row keeps no handler from an earlier edit-mode bind.
                if (mCbSelect != null) {
                    mCbSelect.setOnClickListener(null);
                    mCbSelect.setClickable(false);
                    mCbSelect.setFocusable(false);
                }
            }
            
            
            setTitleWithTwoLines(data.getMsgTypeContent());
            
            
            mTvContent.setText(data.getMsgContent());
            
            
            // The message time is multiplied by 1000 to convert seconds to milliseconds for
            // TimeUtils.format, so 90 becomes 90000. The long literal makes the multiplication use
            // long arithmetic.
            String time = TimeUtils.format(MicroContext.getApplication(), data.getTime() * 1000L);
            mTvTime.setText(time);
            mTvTime.setVisibility(View.VISIBLE);  // 显示时间
            
            
            if (data.isHasNotRead()) {
                mIvRedDot.setVisibility(View.VISIBLE);
            } else {
                mIvRedDot.setVisibility(View.GONE);
            }
            
            
            // The thumbnail is hidden first, and only the attachment branches below show it again.
            // A row with neither videos nor pictures therefore shows no thumbnail.
            mRlBg.setVisibility(View.GONE);
            
            
            updateLayoutForEditMode(alarm.isEdit());
            
            
            // In edit mode a tap on the content toggles selection, the same as tapping the
            // checkbox. Otherwise it calls onItemClick with the position captured at bind time.
            // With no listener, taps outside edit mode do nothing.
            mFlContent.setOnClickListener(v -> {
                if (alarm.isEdit()) {
                    
                    toggleItemSelection(alarm, getAdapterPosition());
                } else if (listener != null) {
                    
                    listener.onItemClick(v, position, alarm);
                }
            });
            
            
            // A non-empty video list shows the thumbnail with the video flag. Pictures alone show
            // it without the flag. In both cases the image comes from getAttachPics and is rotated
            // by getImageRotate.
            if (data.getAttachVideos() != null && !data.getAttachVideos().isEmpty()) {
                mRlBg.setVisibility(View.VISIBLE);
                mIvVideoFlag.setVisibility(View.VISIBLE);
                loadImageFromAttachPics(data.getAttachPics(), data.getImageRotate());
            } else if (!TextUtils.isEmpty(data.getAttachPics())) {
                mRlBg.setVisibility(View.VISIBLE);
                mIvVideoFlag.setVisibility(View.GONE);
                loadImageFromAttachPics(data.getAttachPics(), data.getImageRotate());
            }
            
            
            displayAiTags(alarm, listener);
        }

        
        /**
         * Flips the bean's current state, animates the checkbox, then calls selectItem with
         * shouldNotify false. The checkbox already shows the new state, so a rebind is not needed;
         * selectItem still sets the bean and updates the count.
         */
        private void toggleItemSelection(MessageStatusBean alarm, int position) {
            boolean currentChecked = alarm.isChecked();
            boolean newChecked = !currentChecked;
            
            
            if (mCbSelect != null) {
                mCbSelect.setChecked(newChecked, true);
            }
            
            
            if (mAdapter != null) {
                mAdapter.selectItem(newChecked, position, false);
            }
        }

        /**
         * 展示 AI 标签
         * 根据消息类型和数据源标签显示对应的分类图标
         *
         * @param messageBean 消息数据
         * @param listener   点击事件监听器
         */
        private void displayAiTags(MessageStatusBean messageBean, MessageListAdapter.OnItemClickListener listener) {
            // Old icons are removed on every bind. The two AI codes get one icon per source id,
            // and any other code gets at most one icon from the message code itself. Codes with no
            // mapped drawable add nothing.
            if (mLlIcons == null) {
                return;
            }
            
            MessageBean data = messageBean.getData();
            String msgCode = data.getMsgCode();
            mLlIcons.removeAllViews();
            
            // 处理 AI 标签消息
            if (TextUtils.equals(IPC_AI_ALERT, msgCode) || TextUtils.equals(IPC_AI_CLOUD, msgCode)) {
                List<String> sourceIds = data.getSourceIds();
                
                if (sourceIds != null && !sourceIds.isEmpty()) {
                    for (String sourceId : sourceIds) {
                        addClassifyTag(sourceId);
                    }
                }
            } else {
                addClassifyTag(msgCode);
            }
        }
        
        /**
         * 添加分类标签图标
         *
         * @param tagCode 标签代码
         */
        private void addClassifyTag(String tagCode) {
            // The icon name is turned into an id through getDrawableResourceId. A null name or a 0
            // id means no icon. The container is made visible only when an icon is actually added.
            String iconResourceName = getIconResourceName(tagCode);
            if (!TextUtils.isEmpty(iconResourceName)) {
                int iconResourceId = getDrawableResourceId(iconResourceName);
                if (iconResourceId != 0) {
                    boolean isSelected = isMsgCodeSelected(tagCode) ;
                    mLlIcons.setVisibility(View.VISIBLE);
                    ImageView tagView = createTagView(iconResourceId, isSelected);
                    mLlIcons.addView(tagView);
                }
            }
        }
        
        /**
         * 根据消息代码获取资源名称
         *
         * @param msgCode 消息代码
         * @return 图标资源名称
         */
        private String getIconResourceName(String msgCode) {
            // Five fixed codes map to their own tag drawable names, and any code starting with
            // "ct_" maps to the custom tag. Empty and unknown codes return null, so no icon is
            // drawn.
            if (TextUtils.isEmpty(msgCode)) {
                return null;
            }
            
            // 根据消息代码映射到具体的图标资源
            if ("ipc_pet".equals(msgCode)) {
                return "thing_protected_tag_pet";
            } else if ("ipc_car".equals(msgCode)) {
                return "thing_protected_tag_car";
            } else if ("ipc_human".equals(msgCode)) {
                return "thing_protected_tag_human";
            } else if ("ipc_fire".equals(msgCode)) {
                return "thing_protected_tag_fire";
            } else if ("ipc_package".equals(msgCode)) {
                return "thing_protected_tag_package";
            } else if (msgCode != null && msgCode.startsWith("ct_")) {
                return "thing_protected_tag_custom";
            }
            
            return null;
        }
        
        /**
         * 获取资源 ID（通过资源名称）
         *
         * @param resourceName 资源名称
         * @return 资源 ID，未找到返回 0
         */
        private int getDrawableResourceId(String resourceName) {
            // Looks up a static field named resourceName on this module's R.drawable by
            // reflection. A missing name throws inside the try, the stack trace is printed, and 0
            // is returned, which addClassifyTag treats as "no icon".
            if (TextUtils.isEmpty(resourceName)) {
                return 0;
            }
            
            try {
                java.lang.reflect.Field field = com.calverex.smart.message.R.drawable.class.getField(resourceName);
                return field.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        
        
        /**
         * Each icon is 24dp square, vertically centred, with a 4dp gap to its right. It is tinted
         * with the first colour when its code is selected and the grey otherwise.
         */
        private ImageView createTagView(int iconResourceId, boolean isSelected) {
            ImageView iconView = new ImageView(itemView.getContext());
            iconView.setImageResource(iconResourceId);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int tintColor = isSelected ? 0xFF0BBF33 : 0xFF888888;
            iconView.setColorFilter(tintColor);
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                AnimUtils.dip2px(itemView.getContext(), 24), 
                AnimUtils.dip2px(itemView.getContext(), 24)
            );
            params.setMargins(0, 0, AnimUtils.dip2px(itemView.getContext(), 4), 0);
            params.gravity = android.view.Gravity.CENTER_VERTICAL;
            iconView.setLayoutParams(params);
            
            return iconView;
        }
        
        
        /**
         * Reads the holder's own copy of the codes, set from the adapter before each bind. A null
         * or empty list, or an empty code, is never selected.
         */
        private boolean isMsgCodeSelected(String msgCode) {
            if (mSelectedMsgCodes == null || mSelectedMsgCodes.isEmpty() || TextUtils.isEmpty(msgCode)) {
                return false;
            }
            return mSelectedMsgCodes.contains(msgCode);
        }

        /**
         * 加载附件图片
         *
         * @param attachPics   附件图片地址
         * @param rotate       旋转角度
         */
        private void loadImageFromAttachPics(String attachPics, int rotate) {
            // The string is split on '@'. The part before goes to DecryptImageView.setImageURI as
            // the address, and the bytes of the part after (in the platform default charset) go as
            // the second argument. Without '@' that argument is null, and any parts after the
            // second are ignored. For example, "a.jpg@k1" passes "a.jpg" and the bytes of "k1".
            if (!TextUtils.isEmpty(attachPics)) {
                if (mIvBg != null) {
                    String[] splits = attachPics.split("@");
                    if (splits.length > 1) {
                        mIvBg.setImageURI(splits[0], splits[1].getBytes(), rotate);
                    } else {
                        mIvBg.setImageURI(splits[0], null, rotate);
                    }
                }
            }
        }

        // 选中的消息代码列表（用于 AI 标签高亮）
        private List<String> mSelectedMsgCodes = new ArrayList<>();
        
        /**
         * 设置选中的消息代码列表
         *
         * @param selectedMsgCodes 选中的消息代码列表
         */
        public void setSelectedMsgCodes(List<String> selectedMsgCodes) {
            // Copies the entries instead of keeping the caller's list. Later changes to the
            // adapter's list then only reach this holder on its next bind.
            mSelectedMsgCodes.clear();
            if (selectedMsgCodes != null) {
                mSelectedMsgCodes.addAll(selectedMsgCodes);
            }
        }

        /**
         * 根据媒体 URL 判断媒体类型
         *
         * @param url 媒体地址
         * @return 媒体类型
         */
        private static MediaType makeMediaType(String url) {
            if (TextUtils.isEmpty(url)) {
                return MediaType.NA;
            } else {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if ((path != null) && path.toLowerCase().endsWith(".mp4")) {
                    return MediaType.VIDEO;
                } else {
                    return url.contains("@") ? MediaType.ENCRYPT_PIC : MediaType.PIC;
                }
            }
        }
    }

    /**
     * Entries store these values as their type, and getItemViewType returns that type directly.
     * onCreateViewHolder must handle the same numbers, and unknown ones fall back to a day header.
     */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_MESSAGE_ALARM = 4;
    public static final int TYPE_LOADING = 100;
    /**
     * Message codes whose icons come from the message's source ids instead of from the code
     * itself.
     */
    private static final String IPC_AI_ALERT = "ipc_ai_alert";
    private static final String IPC_AI_CLOUD = "ipc_ai_cloud";

    /**
     * mList is what the RecyclerView shows: headers, messages, the trailing undated header and a
     * loading row while one is shown. mOriginalList holds only the messages and is the source for
     * counts, checked data and rebuilds.
     */
    private List<MessageStatusBean> mList = new ArrayList<>();
    private List<MessageStatusBean> mOriginalList = new ArrayList<>();
    /**
     * selectAll and selectItem post their refreshes through this Handler, so it must not be null
     * when they run.
     */
    private Handler mHandler;
    private OnItemClickListener mOnClickListener;
    private CharSequence mTitle;
    private OnBindViewListener mOnBindViewListener;
    /**
     * Number of checked messages. recalculateSelectedCount recomputes it from mOriginalList.
     */
    private int mItemCountSelected = 0;
    private onItemSelectedListener mOnItemSelectedListener;
    /**
     * Read by every bind and passed to the holders and the bind listener. It keeps the value from
     * the last notify call until the next one.
     */
    public boolean isAnim = false;
    /**
     * True while a TYPE_LOADING row has been added. It stops showLoadingMore from adding a second
     * one, and the add methods remove the row when it is set.
     */
    private boolean isLoadingMore = false;
    /**
     * Only stored and returned in this class. Setting it rebinds every row.
     */
    private List<AITagBean> mSelectedAiTags = new ArrayList<>();
    
    private Map<String, AITagBean> mAiTagAllMap = new HashMap<>();

    /**
     * The handler is required: selectAll and selectItem with shouldNotify post to it without a
     * null check.
     */
    public NewAlarmMessageListAdapter(Handler handler) {
        mHandler = handler;
    }

    /**
     * Builds the display list from mOriginalList in order. A header goes before each message whose
     * day or month differs from the previous header's, and an undated header closes the list. Days
     * A,A,B give [hdrA, m1, m2, hdrB, m3, trailer], and an empty list gives only the trailer. Each
     * header shares its first message's data, sets every entry's edit flag, and recounts checked
     * messages without telling the listener.
     */
    private List<MessageStatusBean> changeData(boolean isShowDeleteView) {
        List<MessageStatusBean> dataList = new ArrayList<>();
        mItemCountSelected = 0;
        MessageStatusBean lastMessageAlarm = null;

        for (int i = 0; i < mOriginalList.size(); i++) {
            MessageStatusBean messageAlarm = mOriginalList.get(i);
            
            if (lastMessageAlarm == null || 
                !TextUtils.equals(messageAlarm.getDay(), lastMessageAlarm.getDay()) ||
                !TextUtils.equals(messageAlarm.getMonth(), lastMessageAlarm.getMonth())) {
                
                lastMessageAlarm = new MessageStatusBean();
                lastMessageAlarm.setType(TYPE_DAY);
                lastMessageAlarm.setData(messageAlarm.getData());
                lastMessageAlarm.setDay(messageAlarm.getDay());
                lastMessageAlarm.setMonth(messageAlarm.getMonth());
                lastMessageAlarm.setEdit(isShowDeleteView);
                dataList.add(lastMessageAlarm);
            }
            
            messageAlarm.setEdit(isShowDeleteView);
            dataList.add(messageAlarm);
            
            if (messageAlarm.isChecked() && messageAlarm.getType() != TYPE_DAY) {
                mItemCountSelected++;
            }
        }
        // The closing undated header. addDataAfterLoading finds it by its empty day to replace it,
        // and addData inserts new items just before it.
        dataList.add(new MessageStatusBean(TYPE_DAY));
        return dataList;
    }

    private void notifyItemCountSelectedChanged() {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onSelected(mItemCountSelected);
        }
    }
    
    /**
     * Counts from mOriginalList, so headers and the loading row are never counted. The listener
     * gets the new count every time, even when it has not changed.
     */
    private void recalculateSelectedCount() {
        mItemCountSelected = 0;
        if (mOriginalList != null) {
            for (MessageStatusBean messageStatusBean : mOriginalList) {
                if (messageStatusBean.isChecked() && messageStatusBean.getType() != TYPE_DAY) {
                    mItemCountSelected++;
                }
            }
        }
        notifyItemCountSelectedChanged();
    }

    /**
     * Copies the entries, so later changes to the caller's map don't reach the adapter.
     */
    public void setAiTagAllMap(Map<String, AITagBean> map) {
        mAiTagAllMap.clear();
        if (map != null) {
            mAiTagAllMap.putAll(map);
        }
    }

    public Map<String, AITagBean> getAiTagAllMap() {
        return mAiTagAllMap;
    }

    /**
     * Removes checked messages and rebuilds mList, then refreshes the whole list with animation
     * off.
     */
    public void deleteCheckedAndAnim(int messageSource) {
        deleteChecked(messageSource);
        notifyByAnim(false);
    }

    public void notifyByAnim() {
        notifyByAnim(true);
    }

    /**
     * The flag is set before notifyDataSetChanged so the binds it causes see it.
     */
    public void notifyByAnim(boolean isAnim) {
        this.isAnim = isAnim;
        notifyDataSetChanged();
    }

    
    public void notifyItemChangedIsAnim(int position, boolean isAnim) {
        this.isAnim = isAnim;
        notifyItemChanged(position);
    }

    /**
     * Footer row with a spinning icon while the next page loads. startAnimation creates the
     * rotation only when none is running, and stopAnimation clears it so the next bind starts a
     * fresh one.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivLoadMore;
        private Animation rotateAnimation;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLoadMore = itemView.findViewById(R.id.iv_load_more);
        }

        public void startAnimation() {
            if (ivLoadMore != null && rotateAnimation == null) {
                // A full turn around the icon's centre every 700ms at constant speed, repeating
                // until stopAnimation clears it.
                rotateAnimation = new RotateAnimation(
                    0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(700);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                ivLoadMore.startAnimation(rotateAnimation);
            }
        }

        public void stopAnimation() {
            if (ivLoadMore != null) {
                ivLoadMore.clearAnimation();
                rotateAnimation = null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        // Loading rows are matched by holder class before the bounds check, since their only job
        // is to spin.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).startAnimation();
            return;
        }
        
        if (pos < 0 || pos >= mList.size()) {
            return;
        }
        
        final MessageStatusBean messageAlarm = mList.get(pos);
        final int type = messageAlarm.getType();
        
        switch (type) {
            case TYPE_MESSAGE_ALARM:
                if (holder instanceof MessageReportViewHolder) {
                    MessageReportViewHolder vh = (MessageReportViewHolder) holder;
                    
                    // Sends the adapter's selected codes to the holder before binding, so the tag
                    // tint matches the latest setSelectedMsgCodes call.
                    vh.setSelectedMsgCodes(mSelectedMsgCodes);
                    
                    // A message is last in its group when it is the last entry or the next entry
                    // is a header. Because the list ends in a header, the final message of each
                    // group is marked.
                    boolean lastPos = ((superGetItemCount() - 1) == pos);
                    if (!lastPos && pos + 1 < superGetItemCount()) {
                        MessageStatusBean messageAlarm1 = mList.get(pos + 1);
                        if (messageAlarm1.getType() == TYPE_DAY) {
                            lastPos = true;
                        }
                    }
                    // Wraps mOnClickListener as MessageListAdapter.OnItemClickListener, forwarding
                    // all three callbacks. With no listener it stays null, and bindView then
                    // ignores non-edit taps.
                    MessageListAdapter.OnItemClickListener adapterListener = null;
                    if (mOnClickListener != null) {
                        adapterListener = new MessageListAdapter.OnItemClickListener() {
                            @Override
                            public void onMediaClick(View v, MediaType mediaType, int pos, String url, MessageStatusBean messageAlarm) {
                                mOnClickListener.onMediaClick(v, mediaType, pos, url, messageAlarm);
                            }

                            @Override
                            public void onItemClick(View v, int pos, MessageStatusBean messageAlarm) {
                                mOnClickListener.onItemClick(v, pos, messageAlarm);
                            }

                            @Override
                            public void onGoNextClick(View v, int pos, MessageStatusBean messageAlarm) {
                                mOnClickListener.onGoNextClick(v, pos, messageAlarm);
                            }
                        };
                    }
                    vh.bindView(messageAlarm, pos, lastPos, isAnim, adapterListener);
                    
                    if (mOnBindViewListener != null) {
                        mOnBindViewListener.onBindViewHolder(messageAlarm, isAnim);
                    }
                }
                break;
            case TYPE_DAY:
                // The cast relies on onCreateViewHolder creating a DayViewHolder for TYPE_DAY;
                // unknown types also fall back to DayViewHolder.
                DayViewHolder vh1 = (DayViewHolder) holder;
                vh1.bindView(messageAlarm, pos, isAnim);
                
                
                // Only a header in the first two rows responds to a tap, and only in edit mode.
                // The tap clears all messages when every message is checked, and selects all
                // otherwise. Other headers get no click handler, which also clears one left on
                // a recycled row.
                if (pos == 0 || pos == 1) {
                    vh1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (messageAlarm.isEdit()) {
                                selectAll(mItemCountSelected < mOriginalList.size());
                            }
                        }
                    });
                } else {
                    vh1.itemView.setOnClickListener(null);
                }
                break;
        }
       
        // Runs only for non-header holders that are MessageBaseViewHolder instances. In edit mode
        // a tap toggles that row and refreshes it through the handler; otherwise it forwards
        // onItemClick. Nothing happens while no click listener is set.
        if (type != TYPE_DAY && holder instanceof MessageBaseViewHolder) {
            MessageBaseViewHolder baseViewHolder = (MessageBaseViewHolder) holder;
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        if (messageAlarm.isEdit()) {
                            
                            selectItem(!mList.get(pos).isChecked(), pos, true);
                        } else {
                            mOnClickListener.onItemClick(v, pos, messageAlarm);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the spinner when its row is recycled lets startAnimation start a new one on the
        // next bind.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).stopAnimation();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DAY:
                return DayViewHolder.create(parent);
            case TYPE_MESSAGE_ALARM:
                return MessageReportViewHolder.create(parent, this);
            case TYPE_LOADING:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_load_more, parent, false);
                return new LoadingViewHolder(view);
            default:
                return DayViewHolder.create(parent);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position reports a header type instead of throwing.
        if (position < 0 || position >= mList.size()) {
            return TYPE_DAY; 
        }
        return mList.get(position).getType();
    }

    /**
     * Copies the list into mOriginalList and rebuilds mList with edit mode off. It makes no notify
     * call itself.
     */
    public void setData(List<MessageStatusBean> list, CharSequence title) {
        mOriginalList = list != null ? new ArrayList<>(list) : new ArrayList<MessageStatusBean>();
        mTitle = title;
        mItemCountSelected = 0;
        mList = changeData(false);
    }
    
    /**
     * Returns the live list, so changes to it bypass the count and the display list until the next
     * rebuild.
     */
    public List<MessageStatusBean> getOriginalList() {
        return mOriginalList;
    }
    
    public List<MessageStatusBean> getData() {
        return mList;
    }
    
    /**
     * Checked messages only. Headers never come from mOriginalList, but the type test also keeps
     * them out.
     */
    public List<MessageStatusBean> getCheckedData() {
        List<MessageStatusBean> checkedAlarmList = new ArrayList<>();
        for (MessageStatusBean messageStatusBean : mOriginalList) {
            if (messageStatusBean.isChecked() && messageStatusBean.getType() != TYPE_DAY) {
                checkedAlarmList.add(messageStatusBean);
            }
        }
        return checkedAlarmList;
    }

    /**
     * Removes the loading row if it is last, then inserts the new messages just before the
     * trailing header, continuing the last dated group. With [hdrA, m1, m2, trailer] and new m3 on
     * day A and m4 on day B: m3 joins A, hdrB is made for m4, and [m3, hdrB, m4] goes in at index
     * 3 with one range notification.
     */
    public void addData(List<MessageStatusBean> data, boolean isShowDeleteView) {
        if (data != null && !data.isEmpty()) {
            int lastTempSize = mList.size();
            if (isLoadingMore) {
                isLoadingMore = false;
                if (lastTempSize > 0 && mList.get(lastTempSize - 1).getType() == TYPE_LOADING) {
                    mList.remove(lastTempSize - 1);
                    notifyItemRemoved(lastTempSize - 1);
                }
            }
            
            MessageStatusBean lastDay = null;
            // Searches from the end for a header with a day, skipping the undated trailer, so new
            // messages from the same day join the existing group.
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (mList.get(i).getType() == TYPE_DAY && !TextUtils.isEmpty(mList.get(i).getDay())) {
                    lastDay = mList.get(i);
                    break;
                }
            }
            int start = mList.size() > 0 ? mList.size() - 1 : 0;
            List<MessageStatusBean> dayAlarms = new ArrayList<>();
            
            for (MessageStatusBean messageStatusBean : data) {
                messageStatusBean.setEdit(isShowDeleteView);
                mOriginalList.add(messageStatusBean);
                if (lastDay == null || 
                    !TextUtils.equals(messageStatusBean.getDay(), lastDay.getDay()) ||
                    !TextUtils.equals(messageStatusBean.getMonth(), lastDay.getMonth())) {
                    lastDay = new MessageStatusBean();
                    lastDay.setType(TYPE_DAY);
                    lastDay.setData(messageStatusBean.getData());
                    lastDay.setDay(messageStatusBean.getDay());
                    lastDay.setMonth(messageStatusBean.getMonth());
                    lastDay.setEdit(isShowDeleteView);
                    dayAlarms.add(lastDay);
                }
                dayAlarms.add(messageStatusBean);
            }
            
            mList.addAll(mList.size() - 1, dayAlarms);
            notifyItemRangeInserted(start, dayAlarms.size());
        }
    }

    /**
     * Removes the first message with this source id from both lists. In mList headers are skipped,
     * because a header shares its first message's data and so its source id. If the message is the
     * only one in its group (a header before it, a header or the end after it), the header goes
     * too. In [hdrA, m1, hdrB, m2, trailer], deleting m2 removes indices 3 and 2 and notifies two
     * rows from 2.
     */
    public void deleteItem(String msgSrcId) {
        boolean needRecalculate = false;
        int start = -1;
        int add = 0;
        
        Iterator<MessageStatusBean> itemIterator = mOriginalList.iterator();
        while (itemIterator.hasNext()) {
            MessageStatusBean messageStatusBean = itemIterator.next();
            if (TextUtils.equals(messageStatusBean.getData().getMsgSrcId(), msgSrcId)) {
                
                itemIterator.remove();
                needRecalculate = true;
                break;
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).getData().getMsgSrcId(), msgSrcId)&&mList.get(i).getType()!=TYPE_DAY) {
                boolean lastPos = ((mList.size() - 1) == i);
                if (!lastPos && i + 1 < mList.size()) {
                    MessageStatusBean messageAlarm1 = mList.get(i + 1);
                    if (messageAlarm1.getType() == TYPE_DAY) {
                        lastPos = true;
                    }
                }
                if (lastPos && i > 0 && mList.get(i - 1).getType() == TYPE_DAY) {
                    start = i-1;
                    // Index i is removed before i-1, so the header's index is still valid for the
                    // second remove.
                    mList.remove(i);
                    mList.remove(i - 1);
                    add = 2;
                } else {
                    start = i;
                    mList.remove(i);
                    add = 1;
                }
                break;
            }
        }

        if (start != -1) {
            notifyItemRangeRemoved(start, add);
        }
        
        // The count is recalculated, and the listener told, only when the message was found in
        // mOriginalList.
        if (needRecalculate) {
            recalculateSelectedCount();
        }
    }

    /**
     * Marks matching messages read in both lists, with a null id matching messages that have a
     * null id. Headers are skipped in mList; only the matched message rows are refreshed, one at a
     * time without animation.
     */
    public void hasReadItem(String msgSrcId) {
        for (MessageStatusBean messageStatusBean : mOriginalList) {
            if ((TextUtils.equals(messageStatusBean.getData().getMsgSrcId(),msgSrcId)||(msgSrcId==null&&messageStatusBean.getData().getMsgSrcId()==null))&&messageStatusBean.getType() != TYPE_DAY) {
                messageStatusBean.getData().setHasNotRead(false);
            }
        }
        
        List<Integer> positionList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            MessageBean messageBean = mList.get(i).getData();
            if (mList.get(i).getType() != TYPE_DAY) {
                if (TextUtils.equals(messageBean.getMsgSrcId(), msgSrcId)||(msgSrcId==null&&messageBean.getMsgSrcId()==null)) {
                    mList.get(i).getData().setHasNotRead(false);
                    positionList.add(i);
                }
            }
        }
        
        if (!positionList.isEmpty()) {
            for (Integer position : positionList) {
                notifyItemChangedIsAnim(position, false);
            }
        }
    }

    /**
     * Marks only checked messages in mList as read, refreshing each such row without animation.
     * Unchecked messages and headers are left alone.
     */
    public void hasReadChecked() {
        for (int i = 0; i < mList.size(); ++i) {
            MessageStatusBean messageStatusBean = mList.get(i);
            if (messageStatusBean.isChecked() && messageStatusBean.getType() != TYPE_DAY) {
                if (messageStatusBean.getData() != null) {
                    messageStatusBean.getData().setHasNotRead(false);
                }
                notifyItemChangedIsAnim(i, false);
            }
        }
    }

    
    /**
     * Marks every unread message in mList as read, then refreshes the whole list without
     * animation.
     */
    public void hasReadAll() {
        for (int i = 0; i < mList.size(); i++) {
            MessageStatusBean messageStatusBean = mList.get(i);
           
            if (messageStatusBean != null &&
                    messageStatusBean.getData() != null &&
                    messageStatusBean.getData().isHasNotRead() &&
                    messageStatusBean.getType() != TYPE_DAY) {
                messageStatusBean.getData().setHasNotRead(false);
            }
        }
        notifyByAnim(false); 
    }

    /**
     * For the alarm source, any unchecked message with the same non-null source id as a checked
     * one is checked too, so every copy of a chosen message is removed. Checked messages are then
     * dropped from mOriginalList and mList is rebuilt with edit mode off. changeData leaves the
     * count at zero, but the listener is not called and nothing is notified here.
     */
    public void deleteChecked(int messageSource) {
        if (messageSource == TYPE_MESSAGE_ALARM) {
            List<MessageStatusBean> checkedAlarmList = getCheckedData();
            for (MessageStatusBean messageStatusBean : mOriginalList) {
                if (!messageStatusBean.isChecked()) {
                    for (MessageStatusBean messageStatusBean1 : checkedAlarmList) {
                        if (messageStatusBean.getData() != null && 
                            messageStatusBean1.getData() != null && 
                            messageStatusBean.getData().getMsgSrcId() != null && 
                            messageStatusBean1.getData().getMsgSrcId() != null && 
                            messageStatusBean.getData().getMsgSrcId().equals(messageStatusBean1.getData().getMsgSrcId())) {
                            messageStatusBean.setChecked(true);
                        }
                    }
                }
            }
        }
        Iterator<MessageStatusBean> iterator = mOriginalList.iterator();
        while (iterator.hasNext()) {
            MessageStatusBean messageStatusBean = iterator.next();
            if (messageStatusBean.isChecked() && messageStatusBean.getType() != TYPE_DAY) {
                iterator.remove();
            }
        }
        
        mList = changeData(false);
    }

    /**
     * The size of mList, which includes headers, the trailing header and any loading row, not just
     * messages.
     */
    public int getMessageCount() {
        return superGetItemCount();
    }

    private int superGetItemCount() {
        return mList.size();
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    
    public OnItemClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Sets every message's check, recounts and tells the listener at once, then posts a full
     * refresh without animation to the handler.
     */
    public void selectAll(boolean selected) {
        
        if (mOriginalList != null) {
            for (MessageStatusBean messageStatusBean : mOriginalList) {
                if (messageStatusBean.getType() != TYPE_DAY) {
                    messageStatusBean.setChecked(selected);
                }
            }
        }

        
        recalculateSelectedCount();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                NewAlarmMessageListAdapter.this.notifyByAnim(false);
            }
        });
    }

    
    /**
     * Recounts from the current checks and reports the count. No check flag is cleared here.
     */
    public void clearItemCountSelected() {
        recalculateSelectedCount();
    }

    public void setOnItemSelectedListener(onItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public void setOnBindViewListener(OnBindViewListener onBindViewListener) {
        mOnBindViewListener = onBindViewListener;
    }

    
    /**
     * Does nothing for positions outside mList, for headers, or when the state is unchanged; in
     * those cases there is no recount and no callback. A real change updates the bean and the
     * count. shouldNotify then posts a refresh of that row, which the checkbox path skips because
     * it has already animated the box.
     */
    public void selectItem(boolean selected, int position, boolean shouldNotify) {
        
        if (position < 0 || position >= mList.size()) {
            return;
        }

        MessageStatusBean messageStatusBean = mList.get(position);
        if (messageStatusBean.getType() != TYPE_DAY && messageStatusBean.isChecked() != selected) {
            messageStatusBean.setChecked(selected);
            
            
            recalculateSelectedCount();

            if (shouldNotify) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChangedIsAnim(position, false);
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onMediaClick(View curView, MediaType type, int pos, String url, MessageStatusBean messageStatusBean);

        void onItemClick(View curView, int pos, MessageStatusBean messageStatusBean);

        void onGoNextClick(View curView, int pos, MessageStatusBean messageStatusBean);
    }

    /**
     * Called with the new total after each recount from mOriginalList.
     */
    public interface onItemSelectedListener {
        /**
         * 选中项目数量变化回调
         *
         * @param count 选中的项目数量
         */
        void onSelected(int count);
    }

    /**
     * Called after every message row bind, with the same animation flag the row was bound with.
     */
    public interface OnBindViewListener {
        /**
         * 绑定视图回调
         *
         * @param messageAlarm 消息数据
         * @param isAnim       是否使用动画
         */
        void onBindViewHolder(MessageStatusBean messageAlarm,boolean isAnim);
    }
    
    /**
     * 添加加载更多项
     */
    public void showLoadingMore() {
        // The flag stops a second loading row. The row goes after the trailing header, at the very
        // end of mList.
        if (!isLoadingMore) {
            isLoadingMore = true;
            MessageStatusBean loadingItem = new MessageStatusBean();
            loadingItem.setType(TYPE_LOADING);
            mList.add(loadingItem);
            notifyItemInserted(mList.size() - 1);
        }
    }
    
    /**
     * 隐藏加载更多项
     */
    public void hideLoadingMore() {
        // The flag is cleared whether or not a row is removed, and a row is removed only if the
        // last entry is a loading row.
        if (isLoadingMore) {
            isLoadingMore = false;
            int loadingIndex = mList.size() - 1;
            if (loadingIndex >= 0 && mList.get(loadingIndex).getType() == TYPE_LOADING) {
                mList.remove(loadingIndex);
                notifyItemRemoved(loadingIndex);
            }
        }
    }
    
    
    public boolean isLoadingMore() {
        return isLoadingMore;
    }
    
    
    /**
     * Unlike addData, this searches the whole list for the loading row, removes it, and returns
     * when there is no data. It then removes the undated trailer, appends the new groups and a new
     * trailer. For [hdrA, m1, trailer, loading] with m2 on day A and m3 on day B: the removals
     * leave [hdrA, m1], then [m2, hdrB, m3, trailer] is appended from index 2.
     */
    public void addDataAfterLoading(List<MessageStatusBean> data, boolean isShowDeleteView) {
       
        if (isLoadingMore) {
            isLoadingMore = false;
            
            int loadingIndex = -1;
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (mList.get(i).getType() == TYPE_LOADING) {
                    loadingIndex = i;
                    break;
                }
            }
            if (loadingIndex != -1) {
                mList.remove(loadingIndex);
                notifyItemRemoved(loadingIndex);
            }
        }
        
        if (data == null || data.isEmpty()) {
            return;
        }
        
       
        if (mList.size() > 0) {
            MessageStatusBean lastItem = mList.get(mList.size() - 1);
            if (lastItem.getType() == TYPE_DAY && TextUtils.isEmpty(lastItem.getDay())) {
              
                int emptyIndex = mList.size() - 1;
                mList.remove(emptyIndex);
                notifyItemRemoved(emptyIndex);
            }
        }
        
        // Taken after the trailer is removed, so the range notification starts where the new rows
        // begin.
        int start = mList.size();
        
        MessageStatusBean lastDay = null;
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).getType() == TYPE_DAY && !TextUtils.isEmpty(mList.get(i).getDay())) {
                lastDay = mList.get(i);
                break;
            }
        }
        
        List<MessageStatusBean> dayAlarms = new ArrayList<>();
        
        for (MessageStatusBean messageStatusBean : data) {
            messageStatusBean.setEdit(isShowDeleteView);
            mOriginalList.add(messageStatusBean);
            
            // Groups here split on a change of day or month.
            if (lastDay == null || 
                !TextUtils.equals(messageStatusBean.getDay(), lastDay.getDay()) ||
                !TextUtils.equals(messageStatusBean.getMonth(), lastDay.getMonth())) {
                lastDay = new MessageStatusBean();
                lastDay.setType(TYPE_DAY);
                lastDay.setData(messageStatusBean.getData());
                lastDay.setDay(messageStatusBean.getDay());
                lastDay.setMonth(messageStatusBean.getMonth());
                lastDay.setEdit(isShowDeleteView);
                dayAlarms.add(lastDay);
            }
            dayAlarms.add(messageStatusBean);
        }
        
       
        // A new undated trailer keeps the list ending in a header. That way the final message is
        // marked last in its group, and the next load can find and replace the trailer.
        MessageStatusBean emptyItem = new MessageStatusBean(TYPE_DAY);
        dayAlarms.add(emptyItem);
        
        
        mList.addAll(dayAlarms);
        notifyItemRangeInserted(start, dayAlarms.size());
    }
    
    
    /**
     * Copies the tags and rebinds every row. In this class the tags are only read back through the
     * getter.
     */
    public void setSelectedAiTags(List<AITagBean> aiTags) {
        mSelectedAiTags.clear();
        if (aiTags != null) {
            mSelectedAiTags.addAll(aiTags);
        }
        notifyDataSetChanged();
    }
    
    
    public List<AITagBean> getSelectedAiTags() {
        return mSelectedAiTags;
    }
    
    
    /**
     * Copies the codes and rebinds every row, so each message holder gets the new codes through
     * onBindViewHolder and re-tints its tag icons.
     */
    public void setSelectedMsgCodes(List<String> selectedMsgCodes) {
        mSelectedMsgCodes.clear();
        if (selectedMsgCodes != null) {
            mSelectedMsgCodes.addAll(selectedMsgCodes);
        }
        notifyDataSetChanged();
    }
    
    
    public List<String> getSelectedMsgCodes() {
        return mSelectedMsgCodes;
    }
    
    
    /**
     * The adapter's list of highlighted tag codes. Each message holder copies it on bind, and
     * isMsgCodeSelected checks against that copy.
     */
    private List<String> mSelectedMsgCodes = new ArrayList<>();
}
