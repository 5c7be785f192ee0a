/*
 * Binds layout new_classic_item_message_vote: the LinearLayout root plus an inner LinearLayout
 * voteRoot, an ImageView voteIcon and a TextView tvContent, all found by id. Both inflate
 * overloads end in bind, which performs the lookups once.
 */
package com.zalrerex.cloudlive.newclassiclive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.newclassiclive.R;

/** View binding of layout new_classic_item_message_vote. */
public final class NewClassicItemMessageVoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id, so it is the same object as rootView only if the root element itself has the
   * vote_root id.
   */
  @NonNull
  public final LinearLayout voteRoot;

  @NonNull
  public final ImageView voteIcon;

  @NonNull
  public final TextView tvContent;

  private NewClassicItemMessageVoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout voteRoot, @NonNull ImageView voteIcon, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.voteRoot = voteRoot;
    this.voteIcon = voteIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClassicItemMessageVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClassicItemMessageVoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_classic_item_message_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClassicItemMessageVoteBinding bind(@NonNull View rootView) {
    LinearLayout voteRoot = rootView.findViewById(R.id.vote_root);
    ImageView voteIcon = rootView.findViewById(R.id.vote_icon);
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    // The passed view must be a LinearLayout; any other type fails the cast.
    return new NewClassicItemMessageVoteBinding((LinearLayout) rootView, voteRoot, voteIcon, tvContent);
  }
}
