/*
 * A non-cancelable dialog built on the action_panel layout with a transparent window. Each setter
 * fills one section and makes it visible, so a section no setter is called for keeps whatever
 * visibility the layout gives it. Colors come from two parsed constants for the icon tint and from
 * resources for the button background.
 */
package app.ui.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.ao.minevel.R
import app.databinding.ActionPanelBinding

class MessageDialog(mContext: Context) : Dialog(mContext) {
    private val context:Context
    val binding:ActionPanelBinding
    val buttonLabel:TextView?
    val errorColor:Int
    val primaryColor:Int
    var buttonClickListener: View.OnClickListener? = null

    init {
        context = mContext
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.action_panel,null,false)
        setContentView(binding.root)
        // Back presses and outside taps do not close it; it must be dismissed by code, such as
        // ActionClickListener code 11.
        setCancelable(false)

        buttonLabel = binding.loadingButton.buttonLabelTextView

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        primaryColor = Color.parseColor("#3988fc")
        errorColor =Color.parseColor("#ff4c54")


    }
    /**
     * The footer is shown even when listener is null, and then it does nothing when clicked.
     */
    fun setPrimaryClickListener(listener: View.OnClickListener?){

        binding.footerLayout.setOnClickListener(listener)
        binding.footerLayout.visibility=View.VISIBLE
    }


    /**
     * Only RED and BLUE repaint the button; DEFAULT and null leave its current background.
     */
    fun setButtonStyle(color: DialogColor?) {

        when(color){
            DialogColor.RED -> {
                binding.loadingButton.setButtonBackgroundColor(context.resources.getColor(R.color.logPrimary))
                binding.loadingButton.invalidate()
            }
            DialogColor.BLUE -> {
                binding.loadingButton.setButtonBackgroundColor(context.resources.getColor(R.color.colorPrimaryDark))
                binding.loadingButton.invalidate()
            }
            else -> {}
        }
    }

    /**
     * The listener is only stored in buttonClickListener; the button's own click goes to a
     * DialogCallback built on this dialog.
     */
    fun showButton(listener: View.OnClickListener?){
        buttonClickListener=listener
        binding.loadingButton.setMyButtonClickListener (DialogCallback(this));
        binding.loadingButton.visibility= View.VISIBLE

    }


    /**
     * DEFAULT removes any tint, RED and BLUE tint with errorColor or primaryColor, and null keeps
     * the existing filter.
     */
    fun setImage(drawable: Drawable?,color: DialogColor?) {

        binding.iconView.setImageDrawable(drawable)
        binding.iconView.visibility = View.VISIBLE
        when(color){
            DialogColor.DEFAULT -> binding.iconView.clearColorFilter()
            DialogColor.RED -> binding.iconView.setColorFilter(errorColor)
            DialogColor.BLUE -> binding.iconView.setColorFilter(primaryColor)
            else -> {}
        }
    }

    /**
     * The title goes into priceView, which serves as this dialog's title field.
     */
    fun setTitleText(s: String?) {

        binding.priceView.text=s
        binding.priceView.visibility=View.VISIBLE

    }

    fun setMessageText(s: String?){
        binding.subtitleView.text=s
        binding.subtitleView.visibility=View.VISIBLE

    }

}
