/*
 * Gives callers typed, final references to a panel's twelve buttons, its ConstraintLayout
 * container, a RecyclerView item list and a title text, plus a slot for the CalendarViewModel it
 * shows. The class is abstract: a subclass passes in the views it has already found and implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.logbook.CalendarViewModel;

public abstract class ButtonPanelBinding extends ViewDataBinding {
  public final Button backButton;

  public final Button saveButton;

  public final Button cancelButton;

  public final Button resetButton;

  public final Button helpButton;

  public final Button nextButton;

  public final Button prevButton;

  public final Button settingsButton;

  public final Button shareButton;

  public final Button deleteButton;

  public final Button editButton;

  public final Button doneButton;

  public final ConstraintLayout buttonLayout;

  public final RecyclerView itemList;

  public final TextView titleText;

  /**
   * Starts as null and this class never writes it, so its value depends entirely on the subclass.
   */
  public CalendarViewModel mViewModel;

  public ButtonPanelBinding(Object _bindingComponent, View _root,
      Button backButton, Button saveButton, Button cancelButton, Button resetButton,
      Button helpButton, Button nextButton, Button prevButton, Button settingsButton,
      Button shareButton, Button deleteButton, Button editButton, Button doneButton,
      ConstraintLayout buttonLayout, RecyclerView itemList, TextView titleText) {
    // The third argument reserves sixteen local observable-field slots for change registrations
    // made by a subclass.
    super(_bindingComponent, _root, 16);
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.resetButton = resetButton;
    this.helpButton = helpButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.settingsButton = settingsButton;
    this.shareButton = shareButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.doneButton = doneButton;
    this.buttonLayout = buttonLayout;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  /**
   * Lets callers bind a model through this base type without knowing which concrete binding they
   * hold.
   */
  public abstract void setViewModel(CalendarViewModel viewModel);
}
