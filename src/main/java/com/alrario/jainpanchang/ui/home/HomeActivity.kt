/*
 * Hosts the toolbar and navigation drawer around a navigation host, and routes drawer clicks
 * itself. onCreate ties the toolbar and drawer to the NavController through appBarConfiguration,
 * and up presses then go through onSupportNavigateUp. Drawer clicks reach
 * onNavigationItemSelected. It either navigates within the graph, shares text with a bundled
 * image, or opens the app's store page.
 */
package com.alrario.jainpanchang.ui.home

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.alrario.jainpanchang.Cache
import com.alrario.jainpanchang.R
import com.google.android.material.navigation.NavigationView

class HomeActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title=resources.getString(R.string.tirthankar_vardhman_jain_panchang)
        setSupportActionBar(toolbar)

        drawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        navController = findNavController(R.id.nav_host_fragment)
        // Only nav_home is top-level, so it shows the drawer icon while other destinations show an
        // up arrow. The fallback returns false, so an up press the controller cannot handle counts
        // as not handled.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_home,
            )
        ).setOpenableLayout(drawerLayout).setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // setupWithNavController installs its own item listener, and this later call replaces it.
        // Every drawer click therefore comes to onNavigationItemSelected below.
        navView.setNavigationItemSelectedListener(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        navController = findNavController(R.id.nav_host_fragment)
        // The controller pops back, or opens the drawer on nav_home; the superclass runs only when
        // the controller reports it did nothing.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        item.isChecked = true
        // Closes the drawer before acting, so it is already shut when a share or store screen
        // opens.
        drawerLayout.closeDrawers()

        when (item.itemId) {
            R.id.nav_books -> {
                navController.navigate(R.id.nav_books_fragment)
            }

            R.id.nav_share -> {
                val myCache = Cache(applicationContext)


                // The bundled graphic is decoded to a bitmap and handed to Cache, whose returned
                // URI is attached below as the share stream.
                val bmp = BitmapFactory.decodeResource(getResources(), R.drawable.graphic)
                val bmpUri = myCache.saveToCacheAndGetUri(bmp!!)

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // The text is the app title, then a store link built from this app's own package
                // name, then two more string resources, separated by blank lines.
                shareIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.tirthankar_vardhman_jain_panchang)+" 2022\n\nDownload the app at: https://play.google.com/store/apps/details?id="+
                        packageName+"\n\n"+resources.getString(R.string.udasin_aashram)+"\n"+resources.getString(R.string.contact_no))
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
                // Limits the send to one target package, so no app chooser is shown.
                shareIntent.setPackage("com.whatsapp")
                shareIntent.type = "image/*"
                startActivity(shareIntent)


            }
            R.id.nav_rate -> {

                // The market: scheme asks the platform to open the store page for this package
                // name.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            }
            R.id.nav_info -> {
                navController.navigate(R.id.nav_dev_info)
            }
            else -> {
            }
        }
        // Always true, so the tapped item stays checked, even for share and rate, which leave the
        // current destination unchanged.
        return true
    }
}
