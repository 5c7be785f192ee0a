/*
 * Binds the server settings layout. bind looks up nine required child views by ID under the root
 * and passes them, with the root cast to ConstraintLayout, to the private constructor, so every
 * public field is non-null once an instance exists. Both inflate overloads load the layout and
 * then call bind, so callers either inflate fresh views or bind a root that is already inflated. A
 * missing required view stops binding with a NullPointerException naming that view's resource, and
 * no partial binding is returned.
 */
package com.hyphenate.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hyphenate.chat.R;
import com.hyphenate.easeui.widget.ChatUIKitTitleBar;

/**
 * 服务器设置页视图绑定类。
 * <p>
 * 该类通过视图绑定直接引用 `fragment_server_set` 布局中的所有视图控件，
 * 提供类型安全的视图访问。
 * </p>
 * <p>
 * 包含的控件：
 * <ul>
 *   <li>输入框：Appkey、REST 服务地址、聊天服务地址、聊天服务端口号</li>
 *   <li>开关：指定服务器开关、私有 TLS 开关</li>
 *   <li>其他：工具栏、说明文本</li>
 * </ul>
 * </p>
 */
public final class FragmentServerSetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same ConstraintLayout the other fields were
   * found under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Appkey 输入框
   */
  @NonNull
  public final EditText etAppkey;

  /**
   * 聊天服务地址输入框
   */
  @NonNull
  public final EditText etServerAddress;

  /**
   * 聊天服务端口号输入框
   */
  @NonNull
  public final EditText etServerPort;

  /**
   * REST 服务地址输入框
   */
  @NonNull
  public final EditText etServerRest;

  /**
   * 私有 TLS 开关
   */
  @NonNull
  public final Switch switchEnablePrivateTls;

  /**
   * 指定服务器开关
   */
  @NonNull
  public final Switch switchSpecifyServer;

  /**
   * 标题栏
   */
  @NonNull
  public final ChatUIKitTitleBar toolbarServer;

  /**
   * 私有 TLS 说明文本
   */
  @NonNull
  public final TextView tvEnablePrivateTls;

  /**
   * 指定服务器说明文本
   */
  @NonNull
  public final TextView tvServerSpecify;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private FragmentServerSetBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAppkey,
      @NonNull EditText etServerAddress, @NonNull EditText etServerPort,
      @NonNull EditText etServerRest, @NonNull Switch switchEnablePrivateTls,
      @NonNull Switch switchSpecifyServer, @NonNull ChatUIKitTitleBar toolbarServer,
      @NonNull TextView tvEnablePrivateTls, @NonNull TextView tvServerSpecify) {
    this.rootView = rootView;
    this.etAppkey = etAppkey;
    this.etServerAddress = etServerAddress;
    this.etServerPort = etServerPort;
    this.etServerRest = etServerRest;
    this.switchEnablePrivateTls = switchEnablePrivateTls;
    this.switchSpecifyServer = switchSpecifyServer;
    this.toolbarServer = toolbarServer;
    this.tvEnablePrivateTls = tvEnablePrivateTls;
    this.tvServerSpecify = tvServerSpecify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching, so the returned
   * root is detached and its layout params are not derived from any container.
   */
  @NonNull
  public static FragmentServerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 通过布局加载器（LayoutInflater）创建绑定实例。
   *
   * @param inflater   布局加载器，用于加载 XML 布局。
   * @param attachToParent 是否将加载的布局附加到传入的父容器中。
   * @return 返回新创建的绑定实例。
   */
  @NonNull
  public static FragmentServerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false here, so the parent only supplies layout params for the
    // root. Attaching is done separately below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_server_set, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将根布局视图直接绑定为绑定类实例。
   *
   * @param rootView 已加载的根布局视图。
   * @return 返回绑定后的实例。
   * @throws NullPointerException 如果传入的视图为空或缺少预期的子控件，将抛出空指针异常。
   */
  @NonNull
  public static FragmentServerSetBinding bind(@NonNull View rootView) {
    // 声明一个临时变量，用于在出错时存储发生异常的控件ID。
    int id;
    // Each step stores the ID before its lookup, so breaking out of this labeled block leaves id
    // holding the first view that was not found. For example, if et_appkey exists but
    // et_server_address does not, the exception names et_server_address and the remaining seven
    // lookups are skipped.
    missingId: {
      id = R.id.et_appkey;
      EditText etAppkey = ViewBindings.findChildViewById(rootView, id);
      if (etAppkey == null) {
        break missingId;
      }

      id = R.id.et_server_address;
      EditText etServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etServerAddress == null) {
        break missingId;
      }

      id = R.id.et_server_port;
      EditText etServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etServerPort == null) {
        break missingId;
      }

      id = R.id.et_server_rest;
      EditText etServerRest = ViewBindings.findChildViewById(rootView, id);
      if (etServerRest == null) {
        break missingId;
      }

      id = R.id.switch_enable_private_tls;
      Switch switchEnablePrivateTls = ViewBindings.findChildViewById(rootView, id);
      if (switchEnablePrivateTls == null) {
        break missingId;
      }

      id = R.id.switch_specify_server;
      Switch switchSpecifyServer = ViewBindings.findChildViewById(rootView, id);
      if (switchSpecifyServer == null) {
        break missingId;
      }

      id = R.id.toolbar_server;
      ChatUIKitTitleBar toolbarServer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarServer == null) {
        break missingId;
      }

      id = R.id.tv_enable_private_tls;
      TextView tvEnablePrivateTls = ViewBindings.findChildViewById(rootView, id);
      if (tvEnablePrivateTls == null) {
        break missingId;
      }

      id = R.id.tv_server_specify;
      TextView tvServerSpecify = ViewBindings.findChildViewById(rootView, id);
      if (tvServerSpecify == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentServerSetBinding((ConstraintLayout) rootView, etAppkey, etServerAddress,
          etServerPort, etServerRest, switchEnablePrivateTls, switchSpecifyServer, toolbarServer,
          tvEnablePrivateTls, tvServerSpecify);
    }
    // The local string shares its name with the block label, which Java keeps in a separate
    // namespace. getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
