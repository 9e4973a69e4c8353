/*
 * Binds Topic items into rows of a caller-supplied layout, caching the child views in a ViewHolder
 * stored as each row's tag. Each row shows the title, the date and the content trimmed to 60
 * characters. It also shows a category label whose background color is picked from the item's tag,
 * comment and read counts abbreviated above ten thousand, and a picture loaded through the
 * application's network image loader with a default placeholder.
 */
package com.ralsarex.mobile72.sxhjy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.Topic;
import com.android.volley.toolbox.NetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

public class TopicAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<Topic> mDatas;
    /**
     * Must contain every view id looked up in getView, and the label's background must be a
     * GradientDrawable for the cast below.
     */
    protected final int mItemLayoutId;

    public TopicAdapter(Context mContext, List<Topic> mDatas, int itemLayoutId) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Topic getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A holder is built only for a newly inflated view; recycled views get theirs back from
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(mItemLayoutId, null);
            viewHolder = new ViewHolder();

            viewHolder.item_type_name = (TextView) convertView.findViewById(R.id.item_type_name);
            viewHolder.item_pic = (NetworkImageView) convertView.findViewById(R.id.item_pic);
            viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.item_content = (TextView) convertView.findViewById(R.id.item_content);
            viewHolder.item_date = (TextView) convertView.findViewById(R.id.item_date);
            viewHolder.item_commentNum = (TextView) convertView.findViewById(R.id.item_commentNum);
            viewHolder.item_readNum = (TextView) convertView.findViewById(R.id.item_readNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Topic item = getItem(position);
        viewHolder.item_title.setText(item.getTitle());
        viewHolder.item_date.setText(item.getDate());
        String content = item.getContent();
        if (content!=null) {
            // Content longer than 60 characters is cut to its first 60 plus "...", and null
            // content becomes empty.
            if (content.length() > 60) {
                content = content.substring(0, 60) + "...";
            }
        }else{
            content="";
        }
        // A missing tag is written back into the item as "0", which changes the data object itself
        // and keeps the string switch below from receiving null.
        if (item.getTag()==null){
            item.setTag("0");
        }
        // mutate gives this view its own drawable state, so setting the color does not change
        // other views that share the same background.
        GradientDrawable myGrad = (GradientDrawable) viewHolder.item_type_name.getBackground().mutate();
        // Tags "0" to "7" each have a color, and any other tag uses the default branch.
        switch (item.getTag()){
            case "0":
                myGrad.setColor(Color.parseColor("#DC88FF"));
                break;
            case "1":
                myGrad.setColor(Color.parseColor("#33CC00"));
                break;
            case "2":
                myGrad.setColor(Color.parseColor("#FF9900"));
                break;
            case "3":
                myGrad.setColor(Color.parseColor("#0099FF"));
                break;
            case "4":
                myGrad.setColor(Color.parseColor("#CC99FF"));
                break;
            case "5":
                myGrad.setColor(Color.parseColor("#CC9900"));
                break;
            case "6":
                myGrad.setColor(Color.parseColor("#FF66FF"));
                break;
            case "7":
                myGrad.setColor(Color.parseColor("#9999FF"));
                break;
            default:
                myGrad.setColor(Color.parseColor("#0099FF"));
                break;
        }
        String strTag="新闻";
        // Both null and the literal text "null", in any case, fall back to the default label.
        if (item.getTag_str()==null||"null".equalsIgnoreCase(item.getTag_str())){
            strTag = "新闻";
        }else{
            strTag=item.getTag_str();
        }
        viewHolder.item_type_name.setText(strTag);
        viewHolder.item_content.setText(content);
        viewHolder.item_commentNum.setText(" "+translateNum(Integer.valueOf(item.getCommentNum())));
        viewHolder.item_readNum.setText(" "+translateNum(Integer.valueOf(item.getReadNum())));
        viewHolder.item_pic.setDefaultImageResId(R.drawable.default_today_topic_item);
        viewHolder.item_pic.setImageUrl(item.getPicUrl(), BaseApplication.getInstance().getNetworkImageLoader());
        return convertView;
    }

    class ViewHolder {
        private TextView item_type_name, item_title, item_date, item_content, item_commentNum, item_readNum;
        private NetworkImageView item_pic;
    }

    /**
     * Values above 10000 are divided by 10000 and shown with one decimal and "万", so 12345 becomes
     * "1.2万". Exactly 10000 is shown unchanged.
     */
    private String translateNum(int num){
        String result;
        if (num>10000){
            double doubleNum = (double)num/(double)10000;
            DecimalFormat df = new DecimalFormat(".0");
            result=df.format(doubleNum)+"万";
        }else{
            result=String.valueOf(num);
        }
        return result;
    }

}
