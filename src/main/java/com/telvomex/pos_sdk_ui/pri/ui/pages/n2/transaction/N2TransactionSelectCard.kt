/*
 * Shows a Compose screen where the user picks one card from a list of scheme and label pairs and
 * confirms the choice. The choice is held as an index in state, with -1 meaning nothing is picked
 * yet. Each Card reports a tap by setting that index, and the submit button passes it to onConfirm
 * only once a card is picked. The screen also builds an S2SelectCardTypeView, sets its title and
 * tips, and hands its view to PPSdk for the secondary screen once the SDK reports it is
 * initialized.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.extensions.customShadow
import com.telvomex.pos_sdk_ui.pri.ui.component.FullSingleFomoButton
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2SelectCardTypeView

/**
 * Maps a scheme to its logo drawable; any scheme other than VISA or MASTERCARD gives null, and
 * Card then shows only the text.
 */
private fun getCardIconByScheme(scheme: PPCardScheme): Int? {
    return when (scheme) {
        PPCardScheme.VISA -> R.drawable.visa
        PPCardScheme.MASTERCARD -> R.drawable.master
        else -> null
    }
}

/**
 * The index passed to onConfirm is the position in options, so the caller can read the chosen pair
 * back with options[index].
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun N2TransactionSelectCard(
    context: Context,
    options: List<Pair<PPCardScheme, String>>,
    onConfirm: (index:Int) -> Unit
){
    // Starts at -1 so the button ignores taps until a card is picked; tapping the second option
    // sets it to 1.
    var selectedIndex by remember {
        mutableStateOf(-1)
    }
    // Kept in remember, so the secondary-screen view is built once with the context from the first
    // composition and survives recompositions.
    val s2SelectCardTypeView by remember {
        mutableStateOf(S2SelectCardTypeView(context))
    }
    // These calls run on every recomposition and set the same strings again; stringResource can
    // only be called here, inside the composable.
    s2SelectCardTypeView.updateTitle(stringResource(R.string.selected_card_tile))
    s2SelectCardTypeView.updateTips(stringResource(R.string.x_quit_text))

    // The Unit key means the listener is added only once, when the screen enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        PPSdk.addInitializedListener {
            PPSdk.updateSecondaryScreenView(s2SelectCardTypeView.renderView)
        }
    }

    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color(0xFFF4F6F8)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(R.string.selected_card_tile),
                color = Color(0xFF212B36),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600)
        }
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            // weight(1f) gives the list all the height the button and spacers leave free, so the
            // button stays below it, and the list scrolls when the cards do not fit.
            Column(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // Each card's selected flag comes from comparing its position with selectedIndex,
                // so after a tap the recomposition highlights exactly one card.
                options.forEachIndexed { index, item ->
                    Card(
                        icon = getCardIconByScheme(item.first),
                        cardText = item.second,
                        selected = index == selectedIndex,
                        onClick = {
                            selectedIndex = index
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The early return keeps onConfirm from ever getting -1; pressing submit with no card
            // picked does nothing.
            FullSingleFomoButton(
                text = stringResource(R.string.submitte_button_text),
                onClick = {
                    if (selectedIndex < 0 )
                        return@FullSingleFomoButton
                    onConfirm(selectedIndex)
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

        }

    }
}

@Composable
fun Card(
    @DrawableRes icon: Int?,
    cardText: String,
    selected: Boolean,
    onClick: () -> Unit
){
    // Logs each time a card recomposes, so one tap can log every option again.
    PPLogger.d("card: $cardText")
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .height(92.dp)
            .padding(vertical = 8.dp, horizontal = 24.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null, // 禁用水波纹
                onClick = onClick
            ),
    ){

        // The shadow sits on its own box drawn first, beneath the clipped box, so the rounded clip
        // on the next box does not cut off the shadow.
        Box(modifier = Modifier
            .matchParentSize()
            .customShadow(color = Color(0x33000000),
                offsetX = 0.dp,
                offsetY = 1.dp,
                blur = 2.dp,
                spread = 0.dp,
                cornerRadius = 16.dp))

        // A picked card gets a 3 dp dark border, and the others get a 1 dp light one; both use the
        // same 16 dp corners as the clip.
        Box(modifier = Modifier
            .matchParentSize()
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFFF4F6F8))
            .border(width = if (selected) 3.dp else 1.dp,
                color = if (selected) Color(0xFF212B36) else Color(0x4D919EAB),
                shape = RoundedCornerShape(16.dp))
        ){
            Column(modifier = Modifier.fillMaxSize()
                .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                Row(modifier = Modifier
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = cardText,
                        color = Color.Black,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.W700
                    )

                    // The weighted spacer takes the free width of the row and pushes the logo to
                    // the right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // The image is drawn only when a drawable exists, so cards for schemes without
                    // a logo show only their text.
                    icon?.let {
                        Image(
                            painter = painterResource(icon),
                            modifier = Modifier.width(87.dp).height(28.dp),
                            contentDescription = cardText
                        )
                    }
                }

            }
        }
    }

}
