/*
 * A dialog click listener whose onClick ignores the dialog and button and does nothing; it only
 * keeps a HouseInfoActivity reference.
 */
package cn.dravato.fang.ui.home;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
  final HouseInfoActivity activity;
  
  EmptyDialogListener(HouseInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // DO NOTHING
  }
}
