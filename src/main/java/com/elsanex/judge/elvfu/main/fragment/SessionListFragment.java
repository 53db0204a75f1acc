/*
 * Recent-conversations tab. Each time the fragment resumes, it queries the NIM recent contacts and
 * turns each contact into a two-line row. It then sets a new SimpleAdapter on the list and toggles
 * the empty-state text. The views are looked up in onCreateView, which must have run before
 * onResume uses them.
 */
package com.elsanex.judge.elvfu.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.model.MainTab;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近联系人：每个会话的对方、最后一条消息和未读数，没有会话时显示空页面
 */
public class SessionListFragment extends Fragment {
    private MainTab tab;
    private ListView sessionList;
    private TextView emptyTv;

    public void attachTabData(MainTab tab) {
        this.tab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_session_list, container, false);
        sessionList = view.findViewById(R.id.sessionList);
        emptyTv = view.findViewById(R.id.emptyTv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Map<String, String>> rows = new ArrayList<>();
        // The blocking query runs on the main thread. Rebuilding in onResume refreshes unread
        // counts whenever the tab becomes visible again.
        for (RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            Map<String, String> row = new HashMap<>();
            // The name line is the contact id, with the unread count appended in parentheses only
            // when above zero; for example id "abc" with 3 unread becomes "abc (3)".
            row.put("name", contact.getContactId() + (contact.getUnreadCount() > 0 ? " (" + contact.getUnreadCount() + ")" : ""));
            row.put("content", contact.getContent());
            rows.add(row);
        }
        // Map keys name and content are bound to text1 and text2 of the platform two-line row
        // layout.
        sessionList.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
        emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
