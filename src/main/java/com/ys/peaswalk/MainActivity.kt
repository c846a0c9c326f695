/*
 * Launcher activity that sets the shared application context in Kue and registers two Router paths
 * before super.onCreate. It then places the run home fragment in the content area.
 */
package com.ys.peaswalk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zm.common.Kue
import com.zm.common.Router
import com.zm.sport_zy.fragment.StretchingFragment
import com.zm.sport_zy.fragment.ZyFitnessManagementFragment
import com.zm.sport_zy.fragment.ZyRunFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Kue.kue = applicationContext
        Router.routes["/hw_run/zy_run_fitness_management"] = { ZyFitnessManagementFragment.create() }
        Router.routes["/hw_run/zy_run_stretching_fragment"] = { StretchingFragment.newInstance() }
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ZyRunFragment.create())
                .commit()
        }
    }
}
