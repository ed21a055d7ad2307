/*
 * The assistant's chat screen, drawn from AssistantViewModel's state, which decides between the
 * setup button and the full chat. Local state holds which sheet is open, the typed input, the
 * attached image and the camera's target Uri; the last three are saveable. Images arrive through
 * activity-result launchers for the gallery picker, the camera permission and TakePicture. The
 * camera path first creates a FileProvider Uri in the cache and stores it in photoUri, so the
 * result callback knows which photo to attach. Sending hands the text and any attachment to
 * viewModel.send, then clears the attachment. The PDF action asks for a document, gets the report
 * data from prepareReport, and writes it on the IO dispatcher.
 */
package com.obvevio.bajeti.presentation.assistant

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.AiModel
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The assistant's chat. Without a key it offers the setup sheet; with one, the model picker, the
 * messages, quick prompts and the input with an image from the gallery or the camera. The top
 * bar's report action saves the month's smart report as a PDF to a document the user picks.
 */
@Composable
fun AssistantChatScreen(
    onOpenDrawer: () -> Unit,
    unreadCount: Int,
    viewModel: AssistantViewModel = hiltViewModel()
) {
    // Every view here reads this state, and the view model's updates recompose the screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The snackbar and report coroutines run in this scope, and it is cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Plain remember, so the setup, model and notification sheets come back closed after the
    // activity is recreated.
    var showSetup by remember { mutableStateOf(false) }
    var showModels by remember { mutableStateOf(false) }
    var showNotificationCenter by remember { mutableStateOf(false) }
    // The typed question survives recreation, such as a rotation.
    var input by rememberSaveable { mutableStateOf("") }
    // The attachment Uri also survives recreation, so a chosen image is still pending after a
    // rotation.
    var attached by rememberSaveable { mutableStateOf<Uri?>(null) }
    // Saved, because the camera app may outlive this activity before it hands the photo back.
    var photoUri by rememberSaveable { mutableStateOf<Uri?>(null) }
    // Resolved here because stringResource cannot be called inside the callbacks' coroutines.
    val cameraDenied = stringResource(R.string.assistant_camera_permission_denied)
    val reportSuccess = stringResource(R.string.assistant_report_success)
    val reportError = stringResource(R.string.assistant_report_error)

    // The photo picker is limited to images when it is launched. A cancelled pick returns null and
    // keeps any earlier attachment.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) attached = uri
    }
    // saved is true only when the camera wrote the photo. Otherwise the attachment stays as it
    // was.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) attached = photoUri
    }
    // photoUri is set before launching because the camera callback reads it to attach the photo.
    // Each call creates a new Uri.
    val takePhoto = { newPhotoUri(context).also { photoUri = it; cameraLauncher.launch(it) } }
    // If the permission is granted, the camera opens straight away. If it is refused, the
    // precomputed denial text is shown as a snackbar.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) takePhoto() else scope.launch { snackbarHostState.showSnackbar(cameraDenied) }
    }
    // The top bar's PDF action launches this picker with a suggested name that carries the current
    // milliseconds, so each export gets a different default name.
    val reportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        // A cancelled picker gives null and nothing is written.
        uri?.let {
            scope.launch {
                // prepareReport suspends until it returns the summary and advice that go into the
                // PDF.
                val (summary, advice) = viewModel.prepareReport()
                // The file write runs on IO. Its Boolean result picks the success or error
                // snackbar.
                val ok = withContext(Dispatchers.IO) {
                    writeSmartReportPdf(context, it, summary, advice, viewModel.currentMonthLabel())
                }
                snackbarHostState.showSnackbar(if (ok) reportSuccess else reportError)
            }
        }
    }
    // The attached image goes with the question it is sent with, and the attachment is cleared.
    val send = { question: String ->
        viewModel.send(question, attached)
        attached = null
    }

    // The Scaffold supplies the top bar, the snackbar host and the content padding the column
    // below applies.
    Scaffold(
        topBar = {
            BajetiTopBar(
                title = stringResource(R.string.assistant_title),
                onMenuClick = onOpenDrawer,
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true,
                actions = {
                    IconButton(onClick = { reportLauncher.launch("bajeti_report_${System.currentTimeMillis()}.pdf") }) {
                        Icon(Icons.Filled.PictureAsPdf, contentDescription = stringResource(R.string.assistant_report))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The model row shows only once a key exists, and tapping it opens the model picker.
            if (state.hasKey) ModelRow(state, onClick = { showModels = true })
            // weight(1f) lets the messages take all the leftover height, which keeps the controls
            // below at the bottom.
            MessageList(state.messages, state.isSending, Modifier.weight(1f))
            // Without a key only the enable button appears; quick prompts, attachments and input
            // stay hidden until hasKey is true.
            if (!state.hasKey) {
                Button(onClick = { showSetup = true }, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(stringResource(R.string.assistant_enable))
                }
            } else {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A quick prompt is sent at once, together with any attached image. The chips
                    // are disabled while a reply is pending.
                    items(state.quickPrompts) { prompt ->
                        SuggestionChip(onClick = { send(prompt) }, label = { Text(prompt) }, enabled = !state.isSending)
                    }
                }
                // A pending attachment shows as a small preview with a button that removes it
                // without sending.
                attached?.let { uri ->
                    Row(Modifier.padding(horizontal = 12.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                        UriImage(uri, Modifier.size(64.dp))
                        IconButton(onClick = { attached = null }) {
                            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.assistant_attach_remove))
                        }
                    }
                }
                // Sending needs no reply in flight and either non-blank text or an image, so an
                // image can go with an empty question. onSend sends the input and then clears the
                // field.
                InputRow(
                    input = input,
                    onInputChange = { input = it },
                    canSend = !state.isSending && (input.isNotBlank() || attached != null),
                    onSend = { send(input); input = "" },
                    onCamera = {
                        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED
                        if (granted) takePhoto() else permissionLauncher.launch(Manifest.permission.CAMERA)
                    },
                    onGallery = {
                        galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                )
            }
        }
    }

    // The sheet also needs !state.hasKey, so it disappears as soon as a key exists, even while
    // showSetup is still true.
    if (showSetup && !state.hasKey) {
        OpenRouterSetupSheet(
            onDismiss = { showSetup = false },
            onSave = { viewModel.saveConfig(it); showSetup = false }
        )
    }
    // Picking a model passes its code to selectModel and closes the sheet, and the search text
    // goes to the view model.
    if (showModels) {
        ModelPickerSheet(
            state = state,
            onQueryChange = viewModel::setModelSearchQuery,
            onPick = { viewModel.selectModel(it); showModels = false },
            onDismiss = { showModels = false }
        )
    }
    // Opens the notification centre; its navigation callback does nothing on this screen.
    if (showNotificationCenter) {
        NotificationSheet({ showNotificationCenter = false }, onNavigate = {})
    }
}

/** The chosen model by its name once the models are loaded, else by its code. */
@Composable
private fun ModelRow(state: AssistantUiState, onClick: () -> Unit) {
    // The chosen model is matched by modelCode. Before the list loads, or when the code is not in
    // it, the raw code is shown instead. A blank code falls back to the placeholder text.
    val name = state.availableModels.firstOrNull { it.modelCode == state.selectedModel }?.displayName
        ?: state.selectedModel.ifBlank { stringResource(R.string.assistant_model_placeholder) }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(R.string.assistant_model_label) + ": ", style = MaterialTheme.typography.labelLarge)
        Text(name, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.primary)
        // A small spinner follows the name while the model list is loading.
        if (state.isModelsLoading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
    }
}

/** Models whose name or code holds the search query, the chosen one ticked. */
@Composable
private fun ModelPickerSheet(
    state: AssistantUiState,
    onQueryChange: (String) -> Unit,
    onPick: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // The trimmed query is used only for filtering, while the field keeps the raw text. An empty
    // query matches every model, because every string contains "".
    val query = state.modelSearchQuery.trim()
    // The match ignores case, so "gpt" finds a model whose code contains "GPT".
    val models: List<AiModel> = state.availableModels.filter {
        it.displayName.contains(query, ignoreCase = true) || it.modelCode.contains(query, ignoreCase = true)
    }
    HalfScreenSheet(onDismiss = onDismiss, title = stringResource(R.string.assistant_model_label)) {
        OutlinedTextField(
            value = state.modelSearchQuery,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            placeholder = { Text(stringResource(R.string.assistant_model_placeholder)) },
            singleLine = true
        )
        // The spinner shows above the list while models load. Models already loaded stay listed
        // under it.
        if (state.isModelsLoading) CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally))
        // No message is shown when nothing matches; the list is simply empty.
        models.forEach { model ->
            ListItem(
                headlineContent = { Text(model.displayName) },
                supportingContent = { Text(model.modelCode) },
                trailingContent = {
                    if (model.modelCode == state.selectedModel) Icon(Icons.Filled.Check, contentDescription = null)
                },
                modifier = Modifier.clickable { onPick(model.modelCode) }
            )
        }
    }
}

/** The conversation, kept scrolled to its newest message; a spinner while a reply is awaited. */
@Composable
private fun MessageList(messages: List<UiMessage>, isSending: Boolean, modifier: Modifier) {
    val listState = rememberLazyListState()
    // The effect runs again when the message count or the sending flag changes. With five messages
    // and a reply pending it scrolls to index 5, the spinner. Otherwise it goes to index 4, the
    // last message. A message whose text changes in place does not trigger a scroll.
    LaunchedEffect(messages.size, isSending) {
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex + if (isSending) 1 else 0)
    }
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are keyed by position only.
        items(messages) { MessageBubble(it) }
        // While sending, the spinner is the item after the last message, which is the index the
        // effect above scrolls to.
        if (isSending) item { CircularProgressIndicator(Modifier.padding(8.dp).size(20.dp), strokeWidth = 2.dp) }
    }
}

/** The user's messages on the right, the assistant's on the left; a sent image above its text. */
@Composable
private fun MessageBubble(message: UiMessage) {
    // The bubble is pushed to the end side for the user and the start side for the assistant. Its
    // width is capped at 300 dp.
    Box(Modifier.fillMaxWidth(), contentAlignment = if (message.fromUser) Alignment.CenterEnd else Alignment.CenterStart) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = if (message.fromUser) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
            modifier = Modifier.widthIn(max = 300.dp)
        ) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Any image comes first. Empty text is skipped, so an image-only message shows
                // just the picture.
                message.imageUri?.let { UriImage(it, Modifier.size(160.dp)) }
                if (message.text.isNotEmpty()) Text(message.text, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** The attach menu (camera or gallery), the question field and the send button. */
@Composable
private fun InputRow(
    input: String,
    onInputChange: (String) -> Unit,
    canSend: Boolean,
    onSend: () -> Unit,
    onCamera: () -> Unit,
    onGallery: () -> Unit
) {
    // The attach menu's open state is local to this row.
    var showAttach by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box {
            // The menu is anchored to this button inside the same Box.
            IconButton(onClick = { showAttach = true }) {
                Icon(Icons.Filled.AddPhotoAlternate, contentDescription = stringResource(R.string.assistant_attach))
            }
            DropdownMenu(expanded = showAttach, onDismissRequest = { showAttach = false }) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.assistant_attach_camera)) },
                    leadingIcon = { Icon(Icons.Filled.PhotoCamera, contentDescription = null) },
                    onClick = { showAttach = false; onCamera() }
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.assistant_attach_gallery)) },
                    leadingIcon = { Icon(Icons.Filled.PhotoLibrary, contentDescription = null) },
                    onClick = { showAttach = false; onGallery() }
                )
            }
        }
        // The field grows up to four lines and then scrolls.
        OutlinedTextField(
            value = input,
            onValueChange = onInputChange,
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(R.string.assistant_input_hint)) },
            maxLines = 4
        )
        // The button stays disabled unless the caller's canSend allows it.
        IconButton(onClick = onSend, enabled = canSend) {
            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.assistant_send))
        }
    }
}

/** The image at [uri], decoded off the main thread at a reduced size; nothing if it can't be read. */
@Composable
private fun UriImage(uri: Uri, modifier: Modifier) {
    val context = LocalContext.current
    // produceState is keyed on the Uri, so a new Uri restarts decoding. Until decoding finishes
    // the value is null and nothing is drawn.
    val image by produceState<ImageBitmap?>(null, uri) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                // The first pass reads only the dimensions, with no pixels allocated.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                // Sampled down so the longer side is about 512 px or less.
                val options = BitmapFactory.Options().apply {
                    // A 4000×3000 photo gives 4000 / 512 = 7. Any image under 1024 px on its
                    // longer side gives 1, full size. Unreadable bounds of -1 give 0, which the
                    // coercion raises to 1.
                    inSampleSize = (maxOf(bounds.outWidth, bounds.outHeight) / 512).coerceAtLeast(1)
                }
                // A second stream is opened because the first was consumed by the bounds pass. A
                // null stream, an undecodable file or any exception gives null, and nothing is
                // shown.
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                    ?.asImageBitmap()
            }.getOrNull()
        }
    }
    // The bitmap is cropped to fill the size the caller passes, with rounded corners.
    image?.let { Image(it, contentDescription = null, modifier = modifier.clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Crop) }
}

/**
 * A new file under the cache's images/ folder, which xml/file_paths shares, and its Uri through
 * the app's FileProvider for the camera to write the photo to.
 */
private fun newPhotoUri(context: Context): Uri {
    // mkdirs also runs when the folder already exists; it just returns false and the folder stays
    // as it is.
    val dir = File(context.cacheDir, "images").apply { mkdirs() }
    // The name carries the current milliseconds. The file is not created here but written by the
    // camera through the Uri.
    val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
    // The authority is the package name plus ".fileprovider". getUriForFile throws
    // IllegalArgumentException for a file outside the provider's configured paths.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
