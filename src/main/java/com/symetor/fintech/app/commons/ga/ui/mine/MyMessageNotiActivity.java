/*
 * Requires a login. initView sets up the list and the tap handler, and init sends a single
 * MessageListPresenter request. messageListSuccess hands the result to the adapter and toggles the
 * empty-state view.
 */
package com.symetor.fintech.app.commons.ga.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symetor.fintech.app.commons.base.widget.dialog.YesDialog;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx14001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.presenter.MessageListPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IMessageListView;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.commons.ga.ui.R;
import com.symetor.fintech.app.productions.hnga.ui.mine.adapter.MyGovernInnerNotificationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account's notifications, newest first; a tap shows one in full.
 */
public class MyMessageNotiActivity extends GABaseActivity implements IMessageListView {
    private MyGovernInnerNotificationAdapter adapter;
    private View emptyView;

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_message_noti;
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.tv_message_noti_empty);
        RecyclerView list = findViewById(R.id.rcy_message_noti);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGovernInnerNotificationAdapter(this);
        // beanList is the list handed to the listener, indexed by the tapped position. The dialog
        // shows the title and the publish time formatted by the adapter's stampToDate; nothing
        // here marks the message as read.
        adapter.setOnItemClickListener((position, beanList) -> new YesDialog(this, "消息详情",
                beanList.get(position).getTitle() + "\n" + adapter.stampToDate(beanList.get(position).getPubTime())).show());
        list.setAdapter(adapter);
    }

    @Override
    protected void init() {
        // The presenter is not kept; only its callback into this activity matters. The list loads
        // once per creation, with no refresh.
        new MessageListPresenter(this).messageList();
    }

    @Override
    public void messageListSuccess(GspFsx14001ResponseBean bean) {
        List<GspFsx14001ResponseBean.GspFsx14001ResponseChildBean> messages = bean.getList();
        // A null list is swapped for an empty one before it reaches the adapter.
        adapter.notifyAdapter(messages == null ? new ArrayList<>() : messages, false);
        // Visibility follows the adapter's count after the update rather than the reply alone.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
