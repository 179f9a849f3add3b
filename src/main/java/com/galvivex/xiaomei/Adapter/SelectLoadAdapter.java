/*
 * Backs a two-level ExpandableListView: groups are countries and children are the lines under each
 * one. getGroupView shows the country name in the system language and an arrow icon that reflects
 * whether the group is expanded. getChildView fills the same node fields as the single-level node
 * rows: tier badge, localized name and info, and a grade icon, and it hides the divider under each
 * group's last child. Both views are inflated once and cached in a view-holder stored in the
 * view's tag, so every field set in one branch must be reset in the other when views are recycled.
 */
package com.galvivex.xiaomei.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.SelectNodeModel;
import com.galvivex.xiaomei.tools.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each group is one SelectNodeModel, shown by country name. Its children are that model's
 * second-level nodes.
 */
public class SelectLoadAdapter extends BaseExpandableListAdapter {

    /**
     * Public and read on every call; neither it nor any model's second-node list may be null,
     * because the count methods dereference both directly.
     */
    public List<SelectNodeModel> childString;

    private List<List<String>> groupStr = new ArrayList<>();

    /**
     * Used only to resolve the badge drawables through ContextCompat.
     */
    private Context mcontext;

    public SelectLoadAdapter(List<SelectNodeModel> childstrlist, Context mContext) {
        super();
        this.childString = childstrlist;

        mcontext = mContext;
    }

    @Override
    public int getGroupCount() {
        return childString.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childString.get(groupPosition).getGetSecondNodeModels().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Always returns the Chinese country name, whatever the system language, unlike the text
        // shown in getGroupView.
        return childString.get(groupPosition).getGetNodeModel().getCountry_zh();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childString.get(groupPosition).getGetSecondNodeModels().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so they repeat across groups; for example, the
        // first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // The first time a row is needed, it is inflated and its view lookups are cached in a tag;
        // recycled rows take the holder from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectload_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.play = convertView.findViewById(R.id.play);
            groupViewHolder.name = convertView.findViewById(R.id.name);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        if (SystemUtil.getSystemLanguage().equals("zh")) {
            groupViewHolder.name.setText(childString.get(groupPosition).getGetNodeModel().getCountry_zh());
        } else {
            groupViewHolder.name.setText(childString.get(groupPosition).getGetNodeModel().getCountry_en());
        }
        // The down icon marks an expanded group and the play icon a collapsed one, and one of the
        // two is always set so recycled rows stay correct.
        if (isExpanded) {
            groupViewHolder.play.setImageResource(R.drawable.down);
        } else {
            groupViewHolder.play.setImageResource(R.drawable.play);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectsmallload_item, parent, false);
            childViewHolder = new ChildViewHolder();

            childViewHolder.xinhao = convertView.findViewById(R.id.xinhao);
            childViewHolder.name = convertView.findViewById(R.id.name);
            childViewHolder.info = convertView.findViewById(R.id.info);
            childViewHolder.vipicon = convertView.findViewById(R.id.vipicon);
            childViewHolder.gary = convertView.findViewById(R.id.gary);

            convertView.setTag(childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // A null vip_name, or one other than VIP, SVIP or SSVIP, does not touch vipicon, which
        // then keeps whatever image the recycled view last had.
        if (childString.get(groupPosition).getGetSecondNodeModels().get(childPosition).getVip_name() != null) {
            if (((GetSecondNodeModel) childString.get(groupPosition)
                    .getGetSecondNodeModels()
                    .get(childPosition))
                    .getVip_name()
                    .equals("VIP")) {
                childViewHolder.vipicon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.mipmap.v));
            } else if (((GetSecondNodeModel) childString.get(groupPosition)
                    .getGetSecondNodeModels()
                    .get(childPosition))
                    .getVip_name()
                    .equals("SVIP")) {
                childViewHolder.vipicon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.mipmap.s));
            } else if (childString.get(groupPosition).getGetSecondNodeModels().get(childPosition).getVip_name().equals("SSVIP")) {
                childViewHolder.vipicon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.ss));
            }
        }

        // The same "zh" check as for groups picks the Chinese or English name and info, and the
        // info is wrapped in parentheses.
        if (SystemUtil.getSystemLanguage().equals("zh")) {
            childViewHolder.name.setText(childString.get(groupPosition).getGetSecondNodeModels().get(childPosition).getName());
            childViewHolder.info.setText("(" + childString.get(groupPosition).getGetSecondNodeModels().get(childPosition).getInfo() + ")");
        } else {
            childViewHolder.name.setText(childString.get(groupPosition).getGetSecondNodeModels().get(childPosition).getName_en());
            childViewHolder.info.setText("(" + childString.get(groupPosition).getGetSecondNodeModels().get(childPosition).getInfo_en() + ")");
        }

        // Grades 1 to 3 give rising signal icons; any other value shows the strongest one.
        int grade = childString.get(groupPosition).getGetSecondNodeModels().get(childPosition).getGrade();
        if (grade == 1) {
            childViewHolder.xinhao.setImageResource(R.mipmap.weak);
        } else if (grade == 2) {
            childViewHolder.xinhao.setImageResource(R.mipmap.middle);
        } else if (grade == 3) {
            childViewHolder.xinhao.setImageResource(R.mipmap.powerful);
        } else {
            childViewHolder.xinhao.setImageResource(R.mipmap.strongest);
        }

        // hide the divider below the last child of the group
        if (childString.get(groupPosition).getGetSecondNodeModels().size() - 1 == childPosition) {
            // The VISIBLE branch is needed because a recycled view may have been a last child
            // whose divider was hidden.
            childViewHolder.gary.setVisibility(View.GONE);
        } else {
            childViewHolder.gary.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child clicks, such as choosing a line.
        return true;
    }

    /**
     * Caches the country label and the expand arrow of a group row.
     */
    static class GroupViewHolder {
        TextView name;
        ImageView play;
    }

    static class ChildViewHolder {
        ImageView xinhao;

        TextView name;
        TextView info;

        TextView time;
        ImageView vipicon;
        /**
         * Divider view under each child, hidden for the last child of its group.
         */
        View gary;
    }

}
