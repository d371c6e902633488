/*
 * Keeps one process-wide static map from dialog hash codes to widget dialogs.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import java.util.HashMap;

public class GZLWidgetDialogControl {

     public static final HashMap dialogs = new HashMap();

     /**
      * The int is boxed as the map key; an unknown code returns null.
      */
     public static GodzillaWidgetDialog getDialog(int hashCode) {
         return (GodzillaWidgetDialog) dialogs.get(hashCode);
     }


}
