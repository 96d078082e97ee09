/*
 * Shows the lines that carry one tag as a swipe-to-refresh list, or shows a hint text instead when
 * the tag's status is non-zero. The tag comes from the fragment arguments. onCreateView and
 * setUserVisibleHint both call onVisible, which starts a LineListLoadTask on the application's
 * executor behind a loading dialog, but only once the view exists and the fragment is visible.
 * Results come back as messages to handler on the main thread: error codes become toasts, and code
 * 60 rebuilds lineEntityList from the application's full line list.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.adapter.LineListAdapter;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.entity.TagEntity;
import com.justsoso.faster.R;

import java.util.ArrayList;
import java.util.List;

public class LineListFragment extends BaseFragment {
    public View view;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView tvHint;
    public LinearLayout layoutHint;
    public RecyclerView recyclerView;
    public LineListAdapter lineListAdapter;
    public TagEntity tagEntity;
    /**
     * Holds the last user-visible hint; onVisible starts a load only while this is true.
     */
    public boolean isVisible = false;
    /**
     * 路线列表
     */
    public List<LineEntity> lineEntityList = new ArrayList<>();

    public LineListFragment() {
        // Required empty public constructor
    }

    public interface OnFragmentInteractionListener {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView and message 60 both read tagEntity, so the fragment is expected to be
            // created with a TagEntity under "tag_info".
            tagEntity = (TagEntity) getArguments().getSerializable("tag_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_line_list, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_line);
        tvHint = view.findViewById(R.id.tv_hint);
        layoutHint = view.findViewById(R.id.layout_hint);
        recyclerView = view.findViewById(R.id.recycler_line);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        lineListAdapter = new LineListAdapter(activity,null);
        recyclerView.setAdapter(lineListAdapter);
        //初始化swipe刷新控件
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new LineListRefreshListener(this));
        //根据状态判断显示情况
        if (tagEntity.getStatus() != 0) {
            // A non-zero status replaces the list with the tag's status tip, and onCreateView
            // starts no load in this case.
            tvHint.setText(tagEntity.getStatusTip());
            layoutHint.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            layoutHint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // onVisible returns at once unless setUserVisibleHint has already marked the fragment
            // visible, so the load runs from whichever of the two calls comes last.
            onVisible();
            // The adapter gets the same list instance, so later clear and add calls on
            // lineEntityList change what it shows once it is notified.
            lineListAdapter.lineEntityList = lineEntityList;
            lineListAdapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can show toasts and
     * update the adapter whichever thread sends the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getString needs an attached fragment, so messages that arrive after the fragment is
            // removed are dropped.
            if (!isAdded()){
                return;
            }
            // Only code 61 uses this text, which it shows as-is; the text is empty when the
            // message carries no "msg" key.
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 20://未登录
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                case 61:
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 62:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 63:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 60:
                    // Wrapping both the id and the comma-separated tags string in commas matches
                    // whole ids only: for id 5, tags "3,5,12" becomes ",3,5,12," and contains
                    // ",5,", while "15" becomes ",15," and does not.
                    lineEntityList.clear();
                    //处理筛选标签
                    String tag = "," + tagEntity.getId() + ",";
                    List<LineEntity> list = application.getLineEntityList();
                    //包含此标签的
                    for (LineEntity lineEntity : list) {
                        if (("," + lineEntity.tags + ",").contains(tag)) {
                            lineEntityList.add(lineEntity);
                        }
                    }
                    lineListAdapter.lineEntityList = lineEntityList;
                    lineListAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //核心方法，从而控制Fragment的加载。
        super.setUserVisibleHint(isVisibleToUser);
        // A load starts again each time the fragment becomes visible, not just the first time.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    public final void onVisible() {
        // view is set only in onCreateView, so this guard blocks loads before the layout exists.
        if (view == null || !isVisible) {
            return;
        }
        Dialog loadingDialog = Utils.getLoadingDialog(activity);
        loadingDialog.show();
        application.executorService.execute(new LineListLoadTask(loadingDialog, this));
    }
}
