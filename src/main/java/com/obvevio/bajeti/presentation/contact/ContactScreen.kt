/*
 * The contact screen, built from three string resources. Each one becomes an implicit intent that
 * another app handles. The only state the screen owns is whether the notification sheet is open.
 * The unread count for the bell badge comes from the caller, and back goes straight to onBack.
 */
package com.obvevio.bajeti.presentation.contact

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.NotificationSheet

/**
 * The makers' e-mail, phone and WhatsApp. Tapping one opens the mail app, the dialler or the
 * WhatsApp link with the address filled in.
 */
@Composable
fun ContactScreen(onBack: () -> Unit, unreadCount: Int) {
    val context = LocalContext.current
    // These are read during composition because stringResource is composable and cannot be called
    // inside the onClick lambdas that use them.
    val email = stringResource(R.string.contact_email)
    val phone = stringResource(R.string.contact_phone)
    val whatsapp = stringResource(R.string.contact_whatsapp)
    var showNotificationCenter by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            BajetiTopBar(
                title = stringResource(R.string.contact_title),
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true,
                onBackClick = onBack
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(stringResource(R.string.contact_subtitle), style = MaterialTheme.typography.bodyLarge)
            ContactRow(Icons.Default.Email, stringResource(R.string.contact_email_label), email) {
                // ACTION_SENDTO with a mailto: URI narrows the choice to e-mail apps and fills in
                // the recipient.
                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
            }
            ContactRow(Icons.Default.Phone, stringResource(R.string.contact_phone_label), phone) {
                // Spaces are stripped before building the tel: URI, so a value shown as "12 34 56"
                // dials as "123456". ACTION_DIAL opens the dialler without placing the call.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone.filterNot { it == ' ' }}")))
            }
            ContactRow(Icons.AutoMirrored.Filled.Chat, stringResource(R.string.contact_whatsapp_label), whatsapp) {
                // The whole WhatsApp resource is parsed as a URI, so it has to hold a full link,
                // not a bare number.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(whatsapp)))
            }
        }
    }

    if (showNotificationCenter) {
        // onNavigate does nothing here, so tapping an entry with a target only marks it read and
        // closes the sheet.
        NotificationSheet(onDismiss = { showNotificationCenter = false }, onNavigate = {})
    }
}

/**
 * A tappable card with an icon, a label and a value. The icon has no content description, so
 * screen readers get only the two texts.
 */
@Composable
private fun ContactRow(icon: ImageVector, label: String, value: String, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null)
            Column(Modifier.padding(start = 16.dp)) {
                Text(label, style = MaterialTheme.typography.labelLarge)
                Text(value, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}
