/*
 * Keeps the whole conversation in one list of strings where position alone says who spoke: even
 * positions are the robot, odd ones the user. This holds because the greeting takes position 0 and
 * each send appends exactly one question and one answer. Answers come from matching the question
 * against the service names cached in AppUtils, with no network call.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;
import com.symetor.fintech.app.productions.hnga.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat robot. Robot and user speak in turn, the robot first: it answers each question with
 * the personal and legal-person services whose names the question holds or is part of.
 */
public class HnNewChatActivity extends YnBaseActivity {
    /**
     * Shared with the adapter, which reads it directly, so each change must be followed by a
     * notify call.
     */
    private final List<String> mMessages = new ArrayList<>();
    private RecyclerView mChat;
    private EditText mInput;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        mInput = findViewById(R.id.et_chat);
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        mChat = findViewById(R.id.rv_chat);
        mChat.setLayoutManager(new LinearLayoutManager(this));
        mMessages.add("您好，我是智能客服，请告诉我您想办理的事项。");
        mChat.setAdapter(new BaseRecyclerAdapter<String>(this, mMessages) {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.chat_message_item;
            }

            @Override
            protected void bindData(BaseRecyclerHolder holder, int position, String message) {
                // Relies on strict alternation; adding a single message anywhere would swap the
                // side of every later bubble.
                boolean robot = position % 2 == 0;
                TextView text = holder.getTextView(R.id.tv_message);
                text.setText(message);
                ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = robot ? Gravity.START : Gravity.END;
                text.setBackgroundResource(robot ? R.drawable.res_corner_white : R.drawable.res_btn);
                text.setTextColor(getResources().getColor(robot ? R.color.res_text : R.color.white));
            }
        });
    }

    private void send() {
        String question = mInput.getText().toString().trim();
        // Blank input adds nothing, which also keeps the question and answer pairs intact.
        if (TextUtils.isEmpty(question)) {
            return;
        }
        mInput.setText("");
        mMessages.add(question);
        mMessages.add(answer(question));
        mChat.getAdapter().notifyDataSetChanged();
        // Scrolls to the robot's new answer, which is the last item.
        mChat.scrollToPosition(mMessages.size() - 1);
    }

    private String answer(String question) {
        StringBuilder found = new StringBuilder();
        for (String json : new String[]{AppUtils.personJsonStr, AppUtils.legalJsonStr}) {
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            for (GmlWeb10021ResponseBean.ListItem item : JSON.parseArray(json, GmlWeb10021ResponseBean.ListItem.class)) {
                String name = item.getName();
                // Matches both ways: the question "renew passport" finds a service named
                // "passport", and the question "passport" finds "passport renewal".
                if (name != null && (question.contains(name) || name.contains(question))) {
                    // Each name goes on its own line, and a service present in both lists appears
                    // twice.
                    found.append("\n").append(name);
                }
            }
        }
        return found.length() == 0 ? "抱歉，暂未找到相关服务，请换个说法试试。"
                : "为您找到以下服务，可在“办事”中办理：" + found;
    }
}
