/*
 * Shows the installed version name and wires four tappable views to external intents. Two views
 * open web pages through ACTION_VIEW. The other two compose an email with ACTION_SENDTO and a
 * mailto URI, offered through a chooser. onResume turns on the host's up arrow and sets the bar
 * title. The host activity's back-stack listener turns the up arrow off again once the stack
 * empties. The code casts its host to MainActivity.
 */
package sk.fenvitix.q_ibudget.ui.fragment

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.gone
import sk.fenvitix.q_ibudget.ui.MainActivity

class AboutFragment : BaseFragment() {

    companion object {
        fun newInstance() = AboutFragment()
        val TAG: String = AboutFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The variable is declared outside the try so it is in scope there, and it is nullable
        // because PackageInfo.versionName can be null.
        var versionName: String?
        try {
            val packageManager = activity!!.packageManager
            // Flags 0 request only the basic package info. If this throws NameNotFoundException,
            // the version view is passed to the gone extension instead of receiving text.
            val packageInfo: PackageInfo = packageManager.getPackageInfo(activity!!.packageName, 0)
            versionName = packageInfo.versionName
            val versionTextView = requireView().findViewById<TextView>(R.id.tv_version_name)
            versionTextView.text = getString(R.string.about_version, versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "PackageManager.NameNotFoundException", e)
            requireView().findViewById<TextView>(R.id.tv_version_name).gone()
        }

        val appNameTextView = requireView().findViewById<TextView>(R.id.tv_app_name)
        appNameTextView.setOnClickListener { onAppNameClick() }
        val aboutLogoImageView = requireView().findViewById<ImageView>(R.id.iv_about_logo)
        aboutLogoImageView.setOnClickListener { onLogoClick() }
        val aboutFeedbackTextView = requireView().findViewById<TextView>(R.id.tv_about_feedback)
        aboutFeedbackTextView.setOnClickListener { onFeedbackClick() }
        val aboutRecommendTextView = requireView().findViewById<TextView>(R.id.tv_about_recommend)
        aboutRecommendTextView.setOnClickListener { onRecommendClick() }
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)

            (activity as MainActivity).setAppBarTitle(R.string.about_title)
        }
    }

    private fun onAppNameClick() {
        openWebSite("http://www.product.example")
    }

    private fun onLogoClick() {
        openWebSite("http://www.vendor.example")
    }

    private fun onFeedbackClick() {
        val feedMail = "support@vendor.example"
        val feedTitle = R.string.feedback_subject
        // The body starts with the device maker, model and SDK level, for example "Maker Model
        // SDK: 28", followed by a newline and the feedback text.
        val feedBody = Build.MANUFACTURER + " " + Build.MODEL + " SDK: " + Build.VERSION.SDK_INT + "\n" + getString(R.string.feedback_body)
        val feedIntentTitle = R.string.about_feedback
        sendMail(feedMail, feedTitle, feedBody, feedIntentTitle)
    }

    private fun onRecommendClick() {
        val recMail = ""
        val recTitle = R.string.recommend_subject
        val recBody = getString(R.string.recommend_body)
        val recIntentTitle = R.string.about_recommend
        sendMail(recMail, recTitle, recBody, recIntentTitle)
    }

    private fun openWebSite(url: String) {
        val uri = Uri.parse(url)
        // The parsed URI goes to whichever app handles ACTION_VIEW for it, typically a browser.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun sendMail(to: String, @StringRes subject: Int, body: String, @StringRes intentTitle: Int) {
        // Uri.fromParts places the recipient as the scheme-specific part of the mailto URI.
        // ACTION_SENDTO restricts the choice to apps that handle that scheme.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(subject))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        // The chooser, titled with intentTitle, lets the user pick a mail app for each send.
        startActivity(Intent.createChooser(intent, getString(intentTitle)))
    }
}
