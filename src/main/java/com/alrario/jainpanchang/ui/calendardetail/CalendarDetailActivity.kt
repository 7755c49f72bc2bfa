/*
 * Shows one calendar month as two images, front and back, loaded from URLs passed in the launching
 * intent. An options-menu action flips which image is visible, and showFront records the current
 * side.
 */
package com.alrario.jainpanchang.ui.calendardetail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alrario.jainpanchang.R
import com.alrario.jainpanchang.databinding.ActivityCalendarDetailBinding
import com.nostra13.universalimageloader.core.ImageLoader

class CalendarDetailActivity : AppCompatActivity() {
    private var toggleMonth: View? = null
    /**
     * Starts true; onOptionsItemSelected flips it before setting visibility.
     */
    private var showFront = true

    private lateinit var binding: ActivityCalendarDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCalendarDetailBinding.inflate(layoutInflater)

        supportActionBar?.title = resources.getString(R.string.tirthankar_vardhman_jain_panchang)
        setContentView(binding.root)

        // Both sides are requested up front, so flipping only changes visibility and loads
        // nothing.
        ImageLoader.getInstance().displayImage(intent.getStringExtra("front_url"),binding.ivMonthFront)
        ImageLoader.getInstance().displayImage(intent.getStringExtra("back_url"),binding.ivMonthBack)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.options, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnValue: Boolean
        when (item.itemId) {
            R.id.action_toggle_page -> {
             // Flip first, then apply: from true, the first tap shows the back page and the next
             // shows the front. GONE keeps the hidden page out of the layout.
             showFront  = !showFront
                if(showFront){
              binding.ivMonthFront.visibility = View.VISIBLE
              binding.ivMonthBack.visibility = View.GONE
                }else{
                    binding.ivMonthBack.visibility = View.VISIBLE
                    binding.ivMonthFront.visibility = View.GONE
                }
                // Consumes the toggle; every other item goes to the superclass.
                returnValue = true
            }
            else -> returnValue = super.onOptionsItemSelected(item)
        }
        return returnValue
    }
}
