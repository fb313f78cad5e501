/*
 * Provides the full-screen on-screen PIN pad dialog for the pinpad provider interface.
 * mappingKeyView gives the provider a map from PinViewEnum key types to the layout's buttons, and
 * onInput masks entry with one asterisk per digit. onCreate inflates the layout and, on P8N
 * devices, raises the key groups and lines to 100dp, while onStart stretches the window to the
 * whole screen. An isActive flag makes repeated show and dismiss calls do nothing. mappingKeyView
 * and onInput read binding, so they need onCreate to have run, which happens inside the first
 * show.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_core.pri.device.provider.kozen.core.IPinpadKeyboardDialog
import com.telvomex.pos_sdk_ui.databinding.S2PinpadKeyboardBinding
import com.kozen.financial.pinpad.PinViewEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class PinpadKeyboardDialog(activity: Context, themeResId: Int) :
    AlertDialog(activity, themeResId), IPinpadKeyboardDialog {
    /**
     * True from a show that took effect until the matching dismiss or window detach.
     */
    private var isActive = false;

    /**
     * Assigned in onCreate. Reading it earlier throws, hence the isInitialized check in show.
     */
    private lateinit var binding: S2PinpadKeyboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = S2PinpadKeyboardBinding.inflate(layoutInflater);
        setContentView(binding.root);

        // Only P8N gets taller rows. For example, at density 2.0 each row becomes 200px, and other
        // devices keep the heights from the layout.
        if (PPSdkConfiguration.sdkStaticConfig.deviceType == PPSdkDeviceType.P8N) {
            val size = dp(100, context)
            updateHeight(binding.group1, size)
            updateHeight(binding.group2, size)
            updateHeight(binding.group3, size)
            updateHeight(binding.group4, size)
            updateHeight(binding.line0, size)
            updateHeight(binding.line1, size)
            updateHeight(binding.line2, size)
            updateHeight(binding.line3, size)
            updateHeight(binding.line4, size)
            updateHeight(binding.line5, size)
            updateHeight(binding.line6, size)
            updateHeight(binding.line7, size)
        }
    }

    /**
     * Reassigning layoutParams requests a new layout pass, which changing the height field alone
     * would not trigger.
     */
    private fun updateHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    /**
     * len is the count of digits entered so far, so len 4 shows "****".
     */
    fun onInput(len: Int, key: Int) {
        try {
            PPLogger.d("onInput..");
            var text = "";
            var len = len;
            while (len-- != 0) {
                text += "*";
            }
            // Posts the text change to the main thread, whatever thread onInput is called from.
            GlobalScope.launch(Dispatchers.Main) {
                binding.editInput.setText(text)
            }

        } catch (ex: Exception) {
            // Failures are logged and not rethrown to the caller.
            PPLogger.d("Pin dialog onInput error. errorMessage: ${ex.message}")
        }
    }

    /**
     * LinkedHashMap keeps insertion order: digits 0 to 9, then enter, backspace and escape.
     */
    override fun mappingKeyView(): Map<String, View> {
        val btnViewMap: MutableMap<String, View> = LinkedHashMap()
        btnViewMap[PinViewEnum.BUTTON0.getType()] = binding.btn0
        btnViewMap[PinViewEnum.BUTTON1.getType()] = binding.btn1
        btnViewMap[PinViewEnum.BUTTON2.getType()] = binding.btn2
        btnViewMap[PinViewEnum.BUTTON3.getType()] = binding.btn3
        btnViewMap[PinViewEnum.BUTTON4.getType()] = binding.btn4
        btnViewMap[PinViewEnum.BUTTON5.getType()] = binding.btn5
        btnViewMap[PinViewEnum.BUTTON6.getType()] = binding.btn6
        btnViewMap[PinViewEnum.BUTTON7.getType()] = binding.btn7
        btnViewMap[PinViewEnum.BUTTON8.getType()] = binding.btn8
        btnViewMap[PinViewEnum.BUTTON9.getType()] = binding.btn9
        btnViewMap[PinViewEnum.BUTTON_ENTER.getType()] = binding.btnEnter
        btnViewMap[PinViewEnum.BUTTON_BACKSPACE.getType()] = binding.btnDelete
        btnViewMap[PinViewEnum.BUTTON_ESC.getType()] = binding.btnEsc
        return btnViewMap
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val attributions = it.attributes;
            // MATCH_PARENT on both axes replaces the theme's default dialog size, so the keypad
            // covers the screen.
            attributions.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributions.width = ViewGroup.LayoutParams.MATCH_PARENT;
            it.attributes = attributions;
        }
    }

    /**
     * Clears the previous mask before showing again. On the first show, binding is not yet set
     * because onCreate runs inside super.show().
     */
    override fun show() {
        if(!isActive) {
            if(::binding.isInitialized) {
                binding.editInput.setText("")
            }
            super.show();
            isActive = true
        }
    }

    override fun dismiss() {
        if(isActive) {
            super.dismiss()
            isActive = false
        }
    }

    /**
     * Clears the flag when the window is removed by any route, so a later show is not ignored.
     */
    override fun onDetachedFromWindow() {
        isActive = false
        super.onDetachedFromWindow()
    }
}

/**
 * Converts a dp value to whole pixels using the screen density.
 */
internal fun dp(value: Int, context: Context): Int {
    return (value * context.resources.displayMetrics.density).toInt()
}
