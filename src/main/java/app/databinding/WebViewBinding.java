/*
 * Abstract binding that keeps typed references to an icon, a message text and a WebView, tracks no
 * observable fields, and leaves all binding work to subclasses.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView messageText;

  public final WebView webView;

  public WebViewBinding(Object _bindingComponent, View _root,
      ImageView iconImage, TextView messageText, WebView webView) {
    super(_bindingComponent, _root, 0);
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.webView = webView;
  }
}
