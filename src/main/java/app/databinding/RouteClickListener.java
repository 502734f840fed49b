/*
 * Forwards a view click to one of fifteen RouteActivity methods, chosen by the value fixed at
 * construction, and passes the clicked view along.
 */
package app.databinding;

public final class RouteClickListener implements android.view.View.OnClickListener{
    public final int value;
    /**
     * Must be set before the first click; if activity is still null, onClick throws
     * NullPointerException.
     */
    public com.ao.minevel.ui.RouteActivity activity;


    public RouteClickListener(int value) {
        this.value = value;
    }

    @Override
    public void onClick(android.view.View arg0) {

        switch(value){
            case 0: activity.userSearch(arg0);break;
            case 1: activity.upServiceRun(arg0);break;
            case 2: activity.renewMainTab(arg0);break;
            case 3: activity.testDeleteRoom(arg0);break;
            case 4: activity.deleteDivingStatus(arg0);break;
            case 5: activity.syncData(arg0);break;
            case 6: activity.KJTMain(arg0);break;
            case 7: activity.FirstSetting(arg0);break;
            case 8: activity.dilalogText(arg0);break;
            case 9: activity.uploadWebLog(arg0);break;
            case 10: activity.snorkelDebug(arg0);break;
            case 11: activity.deleteConfig(arg0);break;
            case 12: activity.freeDebug(arg0);break;
            case 13: activity.scubaDebug(arg0);break;
            // Any value outside 0 to 13, negatives included, falls through to changeDataSource.
            default: activity.changeDataSource(arg0);break;
        }
        
    }

}
