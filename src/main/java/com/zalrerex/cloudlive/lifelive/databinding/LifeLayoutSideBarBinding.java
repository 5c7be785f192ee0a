/*
 * Binds the four ImageView entries of the side bar under a LinearLayout root. The float layer
 * binding calls bind on the included side bar, and inflate offers a standalone path. The fields
 * are final, set only through the private constructor, and never null once bind returns.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrerex.cloudlive.lifelive.R;

/**
 * View binding of life_layout_side_bar: the side entries of the room (questionnaire, sign-in, vote, lottery).
 */
public final class LifeLayoutSideBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnLottery;

  @NonNull
  public final ImageView btnQuestionnaire;

  @NonNull
  public final ImageView btnSign;

  @NonNull
  public final ImageView btnVoteList;

  /**
   * Reached only from bind, after all four buttons were found.
   */
  private LifeLayoutSideBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnLottery, @NonNull ImageView btnQuestionnaire, @NonNull ImageView btnSign, @NonNull ImageView btnVoteList) {
    this.rootView = rootView;
    this.btnLottery = btnLottery;
    this.btnQuestionnaire = btnQuestionnaire;
    this.btnSign = btnSign;
    this.btnVoteList = btnVoteList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML layout params of the root are dropped until the caller adds
    // the view with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater, so a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.life_layout_side_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutSideBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run in the order btnLottery, btnQuestionnaire, btnSign, btnVoteList. id is
    // reassigned before each lookup so that it always names the view being looked for.
    missingId: {
      id = R.id.btnLottery;
      ImageView btnLottery = ViewBindings.findChildViewById(rootView, id);
      if (btnLottery == null) {
        break missingId;
      }

      id = R.id.btnQuestionnaire;
      ImageView btnQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestionnaire == null) {
        break missingId;
      }

      id = R.id.btnSign;
      ImageView btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.btnVoteList;
      ImageView btnVoteList = ViewBindings.findChildViewById(rootView, id);
      if (btnVoteList == null) {
        break missingId;
      }

      // The root of the side bar must be a LinearLayout for this cast to succeed.
      return new LifeLayoutSideBarBinding((LinearLayout) rootView, btnLottery, btnQuestionnaire, btnSign, btnVoteList);
    }
    // Example: if btnLottery and btnQuestionnaire exist but btnSign does not, the message names
    // id/btnSign and btnVoteList is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
