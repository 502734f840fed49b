/*
 * Holds direct references to the views of a scuba content layout so callers can reach them without
 * lookups. The constructor receives every view already resolved and stores each one in a final
 * field, so the set stays fixed for the life of the binding. Most views come in groups of two
 * ConstraintLayouts followed by an ImageView. A plain View sits near the start and one
 * RelativeLayout at the end. No variables or setters are declared here; binding behaviour comes
 * from the subclass that extends it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScubaContentBinding extends ViewDataBinding {

	public final ConstraintLayout contentRoot;

	/**
	 * Typed as plain View, so only View methods are available on it without a cast.
	 */
	public final View contentView;

	public final ConstraintLayout contentPanel;

	public final ConstraintLayout contentTop;

	public final ImageView contentIcon;

	public final ConstraintLayout contentSection;

	public final ConstraintLayout contentSectionTwo;

	public final ImageView contentImage;

	public final ConstraintLayout contentFooter;

	public final ConstraintLayout contentFooterTwo;

	public final ImageView contentFooterIcon;

	public final ConstraintLayout contentBottom;

	public final ConstraintLayout contentBottomTwo;

	public final ImageView contentBottomIcon;

	public final ConstraintLayout contentExtraOne;

	public final ConstraintLayout contentExtraTwo;

	public final ImageView contentExtraIcon;

	public final ConstraintLayout contentExtraThree;

	public final ConstraintLayout contentExtraFour;

	public final ImageView contentExtraImage;

	public final ConstraintLayout contentExtraFive;

	public final ConstraintLayout contentExtraSix;

	/**
	 * This group breaks the usual pattern: three ConstraintLayouts (Five, Six, Seven) come before
	 * the ImageView contentExtraEight.
	 */
	public final ConstraintLayout contentExtraSeven;

	public final ImageView contentExtraEight;

	public final ConstraintLayout contentExtraNine;

	public final ConstraintLayout contentExtraTen;

	public final ImageView contentExtraImageTwo;

	public final ConstraintLayout contentExtraEleven;

	public final ConstraintLayout contentExtraTwelve;

	public final ImageView contentExtraImageThree;

	public final ConstraintLayout contentExtraThirteen;

	public final ConstraintLayout contentExtraFourteen;

	public final ImageView contentExtraImageFour;

	public final ConstraintLayout contentExtraFifteen;

	public final ConstraintLayout contentExtraSixteen;

	public final ImageView contentExtraImageFive;

	public final ConstraintLayout contentExtraSeventeen;

	public final ConstraintLayout contentExtraEighteen;

	public final ImageView contentExtraImageSix;

	public final ConstraintLayout contentExtraNineteen;

	public final ConstraintLayout contentExtraTwenty;

	public final ImageView contentExtraImageSeven;

	public final ConstraintLayout contentExtraTwentyOne;

	/**
	 * The only RelativeLayout, taken as the last constructor argument.
	 */
	public final RelativeLayout contentExtraRelative;

	/**
	 * Arguments map to fields strictly by position. Many neighbouring parameters share a type, so
	 * swapping two of them still compiles but wires the wrong view to a field. Whoever constructs
	 * this must pass the views in exactly this order.
	 */
	public ScubaContentBinding(Object obj, View view, ConstraintLayout contentRoot, View contentView, ConstraintLayout contentPanel, ConstraintLayout contentTop, ImageView contentIcon, ConstraintLayout contentSection, ConstraintLayout contentSectionTwo, ImageView contentImage, ConstraintLayout contentFooter, ConstraintLayout contentFooterTwo, ImageView contentFooterIcon, ConstraintLayout contentBottom, ConstraintLayout contentBottomTwo, ImageView contentBottomIcon, ConstraintLayout contentExtraOne, ConstraintLayout contentExtraTwo, ImageView contentExtraIcon, ConstraintLayout contentExtraThree, ConstraintLayout contentExtraFour, ImageView contentExtraImage, ConstraintLayout contentExtraFive, ConstraintLayout contentExtraSix, ConstraintLayout contentExtraSeven, ImageView contentExtraEight, ConstraintLayout contentExtraNine, ConstraintLayout contentExtraTen, ImageView contentExtraImageTwo, ConstraintLayout contentExtraEleven, ConstraintLayout contentExtraTwelve, ImageView contentExtraImageThree, ConstraintLayout contentExtraThirteen, ConstraintLayout contentExtraFourteen, ImageView contentExtraImageFour, ConstraintLayout contentExtraFifteen, ConstraintLayout contentExtraSixteen, ImageView contentExtraImageFive, ConstraintLayout contentExtraSeventeen, ConstraintLayout contentExtraEighteen, ImageView contentExtraImageSix, ConstraintLayout contentExtraNineteen, ConstraintLayout contentExtraTwenty, ImageView contentExtraImageSeven, ConstraintLayout contentExtraTwentyOne, RelativeLayout contentExtraRelative) {
		// The local field count of 0 reserves no ids for observed values in this binding.
		super(obj, view, 0);
		// Fields are assigned in parameter order, which keeps the list easy to check against the
		// signature when a view is added or removed.
		this.contentRoot = contentRoot;
		this.contentView = contentView;
		this.contentPanel = contentPanel;
		this.contentTop = contentTop;
		this.contentIcon = contentIcon;
		this.contentSection = contentSection;
		this.contentSectionTwo = contentSectionTwo;
		this.contentImage = contentImage;
		this.contentFooter = contentFooter;
		this.contentFooterTwo = contentFooterTwo;
		this.contentFooterIcon = contentFooterIcon;
		this.contentBottom = contentBottom;
		this.contentBottomTwo = contentBottomTwo;
		this.contentBottomIcon = contentBottomIcon;
		this.contentExtraOne = contentExtraOne;
		this.contentExtraTwo = contentExtraTwo;
		this.contentExtraIcon = contentExtraIcon;
		this.contentExtraThree = contentExtraThree;
		this.contentExtraFour = contentExtraFour;
		this.contentExtraImage = contentExtraImage;
		this.contentExtraFive = contentExtraFive;
		this.contentExtraSix = contentExtraSix;
		this.contentExtraSeven = contentExtraSeven;
		this.contentExtraEight = contentExtraEight;
		this.contentExtraNine = contentExtraNine;
		this.contentExtraTen = contentExtraTen;
		this.contentExtraImageTwo = contentExtraImageTwo;
		this.contentExtraEleven = contentExtraEleven;
		this.contentExtraTwelve = contentExtraTwelve;
		this.contentExtraImageThree = contentExtraImageThree;
		this.contentExtraThirteen = contentExtraThirteen;
		this.contentExtraFourteen = contentExtraFourteen;
		this.contentExtraImageFour = contentExtraImageFour;
		this.contentExtraFifteen = contentExtraFifteen;
		this.contentExtraSixteen = contentExtraSixteen;
		this.contentExtraImageFive = contentExtraImageFive;
		this.contentExtraSeventeen = contentExtraSeventeen;
		this.contentExtraEighteen = contentExtraEighteen;
		this.contentExtraImageSix = contentExtraImageSix;
		this.contentExtraNineteen = contentExtraNineteen;
		this.contentExtraTwenty = contentExtraTwenty;
		this.contentExtraImageSeven = contentExtraImageSeven;
		this.contentExtraTwentyOne = contentExtraTwentyOne;
		this.contentExtraRelative = contentExtraRelative;
	}
}
