package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;

/**
 * Views of activity_broadcast_compose: the toolbar, the recipient count, the text,
     the attachment grid
 * with its counters and the add and send buttons.
 */
public final class ActivityBroadcastComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddMaterial;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final RecyclerView recyclerAttachments;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCounters;

  @NonNull
  public final TextView tvRecipientCount;

  private ActivityBroadcastComposeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddMaterial, @NonNull Button btnSend, @NonNull EditText editContent,
      @NonNull RecyclerView recyclerAttachments, @NonNull Toolbar toolbar,
      @NonNull TextView tvCounters, @NonNull TextView tvRecipientCount) {
    this.rootView = rootView;
    this.btnAddMaterial = btnAddMaterial;
    this.btnSend = btnSend;
    this.editContent = editContent;
    this.recyclerAttachments = recyclerAttachments;
    this.toolbar = toolbar;
    this.tvCounters = tvCounters;
    this.tvRecipientCount = tvRecipientCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBroadcastComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBroadcastComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_broadcast_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBroadcastComposeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btn_add_material;
      Button btnAddMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMaterial == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.recycler_attachments;
      RecyclerView recyclerAttachments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAttachments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_counters;
      TextView tvCounters = ViewBindings.findChildViewById(rootView, id);
      if (tvCounters == null) {
        break missingId;
      }

      id = R.id.tv_recipient_count;
      TextView tvRecipientCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientCount == null) {
        break missingId;
      }

      return new ActivityBroadcastComposeBinding((LinearLayout) rootView, btnAddMaterial, btnSend,
          editContent, recyclerAttachments, toolbar, tvCounters, tvRecipientCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
