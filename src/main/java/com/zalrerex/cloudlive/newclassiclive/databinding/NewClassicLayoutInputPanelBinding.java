/*
 * Binds layout new_classic_layout_input_panel: a LinearLayout root and ten views found by id,
 * including two custom widgets, ExpressionPanel and MorePanel. bind does every lookup once; the
 * inflate overloads inflate the layout and delegate to it. Code that drives the input panel reads
 * these public fields instead of searching the tree.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalrerex.cloudlive.newclassiclive.widget.input.ExpressionPanel;
import com.zalrerex.cloudlive.newclassiclive.widget.input.MorePanel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_layout_input_panel. */
public final class NewClassicLayoutInputPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flChat;

  @NonNull
  public final ImageView ivChatLabel;

  @NonNull
  public final LinearLayout llChatContent;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvChatStatus;

  @NonNull
  public final ImageView btnExpression;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ExpressionPanel expressionPanel;

  @NonNull
  public final MorePanel morePanel;

  private NewClassicLayoutInputPanelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flChat, @NonNull ImageView ivChatLabel, @NonNull LinearLayout llChatContent, @NonNull EditText etContent, @NonNull TextView tvChatStatus, @NonNull ImageView btnExpression, @NonNull ImageView btnChat, @NonNull ImageView btnMore, @NonNull ExpressionPanel expressionPanel, @NonNull MorePanel morePanel) {
    this.rootView = rootView;
    this.flChat = flChat;
    this.ivChatLabel = ivChatLabel;
    this.llChatContent = llChatContent;
    this.etContent = etContent;
    this.tvChatStatus = tvChatStatus;
    this.btnExpression = btnExpression;
    this.btnChat = btnChat;
    this.btnMore = btnMore;
    this.expressionPanel = expressionPanel;
    this.morePanel = morePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicLayoutInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicLayoutInputPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; a true attachToParent adds the root
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_classic_layout_input_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicLayoutInputPanelBinding bind(@NonNull View rootView) {
    FrameLayout flChat = rootView.findViewById(R.id.fl_chat);
    ImageView ivChatLabel = rootView.findViewById(R.id.iv_chat_label);
    LinearLayout llChatContent = rootView.findViewById(R.id.ll_chat_content);
    EditText etContent = rootView.findViewById(R.id.et_content);
    TextView tvChatStatus = rootView.findViewById(R.id.tv_chat_status);
    ImageView btnExpression = rootView.findViewById(R.id.btn_expression);
    ImageView btnChat = rootView.findViewById(R.id.btn_chat);
    ImageView btnMore = rootView.findViewById(R.id.btn_more);
    // The generic findViewById result is cast to the declared type on assignment, so if the view
    // with this id in the layout is not an ExpressionPanel (or MorePanel below), bind throws
    // ClassCastException.
    ExpressionPanel expressionPanel = rootView.findViewById(R.id.expressionPanel);
    MorePanel morePanel = rootView.findViewById(R.id.morePanel);
    // The root itself must be a LinearLayout for this cast to succeed.
    return new NewClassicLayoutInputPanelBinding((LinearLayout) rootView, flChat, ivChatLabel, llChatContent, etContent, tvChatStatus, btnExpression, btnChat, btnMore, expressionPanel, morePanel);
  }
}
