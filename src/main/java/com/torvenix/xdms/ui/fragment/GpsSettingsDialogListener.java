/*
 * Handles a button of the GPS prompt dialog. It opens the system location settings when the
 * fragment reports a GPS device, and otherwise shows a short toast.
 */
package com.torvenix.xdms.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

class GpsSettingsDialogListener implements DialogInterface.OnClickListener{

    final FindFighterFragment fighterFragment;
    GpsSettingsDialogListener(FindFighterFragment fighterFragment){
        this.fighterFragment = fighterFragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so every button wired to this listener behaves the
        // same way.
        if (fighterFragment.hasGPSDevice(fighterFragment.getActivity())) {
            // open the location settings
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            fighterFragment.startActivity(intent);
        }
        else{
            Toast.makeText(fighterFragment.getActivity(), "设备未检测到GPS", Toast.LENGTH_SHORT).show();
        }
    }

}
