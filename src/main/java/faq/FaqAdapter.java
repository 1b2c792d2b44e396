/*
 * Adapts a mixed list of FaqHeader and FaqItem objects to an ExpandableListView. Every element is
 * one group, and a group has a child only when it is a FaqItem with a non-zero answer resource.
 * Rows are platform text layouts, reused through convertView. The same adapter must also be
 * registered as the list's group click listener, or headers become clickable and toggle like
 * questions.
 */
package faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows FaqData rows in an expandable list: each question is a group whose one child is its
 * answer; headers and questions without an answer have no child and do not open.
 */
public final class FaqAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener {
    private final Context context;
    /**
     * Stored from a raw List without copying or checks; getGroupView treats every non-FaqHeader
     * element as a FaqItem, so any other type throws a ClassCastException there.
     */
    private final List<Object> items;

    @SuppressWarnings("unchecked")
    public FaqAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Headers yield 0, which getChildrenCount and the child getters all read as "no answer".
     */
    private int answerOf(int groupPosition) {
        Object item = items.get(groupPosition);
        return item instanceof FaqData.FaqItem ? ((FaqData.FaqItem) item).answerRes : 0;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return answerOf(groupPosition) != 0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only reached for groups that have a child, since getChildrenCount returns 0 whenever
        // answerOf is 0.
        return context.getString(answerOf(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise a platform row is inflated without attaching it to
        // parent, as adapters must.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        Object item = items.get(groupPosition);
        if (item instanceof FaqData.FaqHeader) {
            view.setText(((FaqData.FaqHeader) item).titleRes);
        } else {
            view.setText(((FaqData.FaqItem) item).question);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // setText(int) resolves the string resource; a child row exists only for a non-zero
        // answer.
        view.setText(answerOf(groupPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are display-only, so their rows cannot be selected.
        return false;
    }

    /** Headers take the click, so they never open; questions open and close as usual. */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click handled, so the list skips its own expand toggle for
        // headers.
        return items.get(groupPosition) instanceof FaqData.FaqHeader;
    }
}
