/*
 * Lets a logged-in customer assemble an order for one retailer, whose id comes from the
 * "qrCodeData" argument, by attaching camera photos, picked images or picked PDFs, then sends the
 * order to the server. Retailer details are fetched first and shown in the header. Picked files
 * are copied into the app's external "documents" folder, camera photos go to a temp file in the
 * external Pictures folder, and each attachment is listed through the adapter. Confirming the
 * dialog starts a fixed chain: startPlaceOrder creates the order and gets an order number,
 * prepareFile and uploadFile upload the pending items one at a time, and finalizeOrder marks the
 * order completed. All requests share one lazily created Volley queue, and the send-button state
 * is recomputed from permissions and the adapter's item count after every change.
 */
package com.ixlaren.core.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlaren.core.MainCustomerActivity;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.CustomerCreateOrderCTAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.RealPathUtil;
import com.ixlaren.core.appUtils.VolleyMultipartRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.DataPart;
import com.ixlaren.core.model.FileData;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.receiver.NotificationUtils;
import com.ixlaren.core.session.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String overload of the list-interaction callback removes an attachment by position; the
 * other overloads have empty bodies here.
 */
public class CreateOrderCTFragment extends Fragment implements OnListFragmentInteractionListener {

    /**
     * Every request this fragment queues is tagged with this same object, so they can all be
     * matched by identity.
     */
    private static final Object TAG = new Object();
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code for ActivityCompat.requestPermissions. Results of that call go to the host
     * activity's permission callback, not to the launcher below.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Permission set used below API 33 (TIRAMISU); permissions() chooses between this set and the
     * next one.
     */
    public static String[] storage_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Permission set for API 33 and above, where READ_MEDIA_IMAGES takes the place of the broad
     * storage permissions.
     */
    public static String[] storage_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };
    private Button buttonTakePhotos;
    private Button buttonSelectImages;
    private Button buttonSelectPDFs;
    private ImageView retailerImage;
    private TextView inProgressMessage;
    private ProgressBar progressBar;
    private String mParam1;
    private String mParam2;
    /**
     * 100 means camera, 200 the image picker and 300 the PDF picker. A button click stores it
     * before the permission request, and the permission callback reads it afterwards.
     * showFileChooser treats any value other than 100 and 200 as PDF.
     */
    private int actionType;
    private CustomerCreateOrderCTAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Taken from the "qrCodeData" argument and sent with the retailer lookup, the order creation,
     * every upload and the completion request.
     */
    private String retailerId;
    /**
     * Created on first use by whichever request method runs first, shared by all later requests,
     * and stopped and set to null in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Read once from the session in onViewCreated; its "Id" entry is sent as the customer id when
     * the order is placed.
     */
    HashMap<String, String> userData;
    SessionManager session;
    private Button sendProductPopupButton;
    /**
     * Registered for local "updateMessage" broadcasts in onCreateView and unregistered in
     * onDestroyView; onReceive has an empty body.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
    /**
     * FileProvider Uri of the temp file the camera app writes into. showFileChooser sets it before
     * launching the camera, and the camera callback reads it.
     */
    private Uri captureImageUri;

    public CreateOrderCTFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings under the param1/param2 keys only. onViewCreated looks for a
     * "qrCodeData" entry in the same arguments bundle, so a caller that wants the retailer loaded
     * has to add that key as well.
     */
    public static CreateOrderCTFragment newInstance(String param1, String param2) {
        CreateOrderCTFragment fragment = new CreateOrderCTFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null when the fragment has no arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Hides the host activity's floating button. The host layout must contain R.id.fab,
        // because findViewById returns null otherwise and hide() would then throw.
        final FloatingActionButton floatingActionButton = (FloatingActionButton)getActivity().findViewById(R.id.fab);
        floatingActionButton.hide();

        View view = inflater.inflate(R.layout.fragment_create_order_customer, container, false);
        // Registered with each new view and paired with the unregister in onDestroyView, so a
        // recreated view does not register the receiver twice.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("updateMessage"));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        ((AppBarLayout)getActivity().findViewById(R.id.app_bar)).setExpanded(false, true);
        session = new SessionManager(getActivity());
        session.checkLogin();
        // Read once here. A later change to the session is not seen by an order placed from this
        // screen.
        userData = session.getUserDetails();
        buttonTakePhotos = getView().findViewById(R.id.buttonTakePhotos);
        buttonSelectImages = getView().findViewById(R.id.buttonSelectImages);
        buttonSelectPDFs = getView().findViewById(R.id.buttonSelectPDFs);
        progressBar = getView().findViewById(R.id.progressBar);
        inProgressMessage = getView().findViewById(R.id.inProgressMessage);
        sendProductPopupButton = getView().findViewById(R.id.sendProductPopupBtn);
        retailerImage = getView().findViewById(R.id.retailerImage);
        // Clears the progress UI first; loadRetailerData switches it straight back to the "in
        // progress" state when a bundle exists.
        inProgressMessage.setText("");
        progressBar.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // The lookup runs whenever a bundle exists, even if "qrCodeData" is missing and retailerId
        // is therefore null.
        if (bundle != null) {
            retailerId = bundle.getString("qrCodeData", null);
            loadRetailerData(retailerId);
        }
        // Each of the three file buttons only records its action code and asks for permissions.
        // The chooser itself opens from the permission callback.
        buttonTakePhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType = 100;
                requestMultiplePermissionsLauncher.launch(permissions());
            }
        });
        buttonSelectImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType = 200;
                requestMultiplePermissionsLauncher.launch(permissions());
            }
        });
        buttonSelectPDFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType = 300;
                requestMultiplePermissionsLauncher.launch(permissions());
            }
        });
        // Both dialog buttons share windowCloseDialogClickListener, which tells them apart by the
        // button constant.
        sendProductPopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new android.app.AlertDialog.Builder(getActivity()).setMessage("Your order will sent to the Retailer. Are you sure?")
                        .setPositiveButton("Confirm Send", windowCloseDialogClickListener)
                        .setNegativeButton("No", windowCloseDialogClickListener).show();
            }
        });
        // The adapter is created only in this branch. Otherwise it stays null, and the methods
        // below that read adapter would throw.
        if (getView().findViewById(R.id.screen_body) instanceof RecyclerView) {
            Context context = getActivity();
            recyclerView = (RecyclerView) getView().findViewById(R.id.screen_body);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ArrayList<FileData> fileDataList = new ArrayList<>();
            adapter = new CustomerCreateOrderCTAdapter(getActivity(), fileDataList, this);
            recyclerView.setAdapter(adapter);
            // The list is empty at this point, so with permissions granted the retailer image
            // shows and the send button stays hidden.
            enableOrDisableSendButton();
        }
    }

    /**
     * Registered as a field initializer so that registration happens while the fragment is being
     * constructed, before it is started, which registerForActivityResult requires.
     */
    private ActivityResultLauncher<String[]> requestMultiplePermissionsLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // granted stays true only while every entry is true, and once false it stays
                    // false. Example: {CAMERA: true, READ_MEDIA_IMAGES: false} gives false. An
                    // empty map leaves it true.
                    boolean granted = true;
                    for (String key : result.keySet()) {
                        if ((!granted) || !result.get(key)) {
                            granted = false;
                        }
                    }
                    if (granted) {
                        // Both branches refresh the send-button state. Only the granted branch
                        // goes on, and checkAccessPermissionAndDecide re-checks with
                        // checkSelfPermission, so an empty result map with a permission still
                        // missing ends in a new request instead of the chooser.
                        enableOrDisableSendButton();
                        checkAccessPermissionAndDecide(actionType);
                    } else {
                        enableOrDisableSendButton();
                    }

                }
            });

    /**
     * Returns true only when every permission in permissions() is granted right now; one denied
     * entry makes it false.
     */
    private boolean isHavingAccessPermission() {
        boolean denied = false;
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied = true;
            }
        }
        return !denied;
    }

    /**
     * With all permissions present this opens the chooser. Otherwise it asks again through the
     * activity, and the outcome does not come back to requestMultiplePermissionsLauncher.
     */
    private void checkAccessPermissionAndDecide(int actionType) {
        if (isHavingAccessPermission()) {
            showFileChooser(actionType);
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions(), REQUEST_PERMISSIONS);
        }
    }

    /**
     * Handles the camera result. The photo is already in the file behind captureImageUri, so only
     * that Uri is resolved here.
     */
    ActivityResultLauncher<Intent> cameraActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // On a cancelled capture nothing is added, but the send-button state is
                        // still refreshed below.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Context context = getContext();
                            // Grants and tries to persist read access on the capture Uri before
                            // reading it; checkPermissionForUri catches its own security errors.
                            checkPermissionForUri(captureImageUri);
                            getContext().getContentResolver().notifyChange(captureImageUri, null);
                            RealPathUtil realPathUtil = new RealPathUtil(context);
                            // A null path from RealPathUtil means the photo is not listed and a
                            // toast is shown.
                            String realPath = realPathUtil.getRealPath(captureImageUri);
                            if (realPath != null) {
                                adapter.add(new FileData(captureImageUri, new File(realPath)));
                            } else {
                                Toast.makeText(getActivity(), "File is not chosen.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        enableOrDisableSendButton();
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                    }
                }
            });

    /**
     * Dispatches on the action code: 100 opens the camera, 200 the multi-select image picker, and
     * anything else the multi-select PDF picker.
     */
    private void showFileChooser(int actionType) {
        if (actionType == 100) {
            try {
                // The authority is built as the application id plus ".fileprovider".
                // FileProvider.getUriForFile throws IllegalArgumentException when no configured
                // provider with that authority covers the Pictures folder.
                String authority = new ModuleConstants(getContext()).getApplicationId() + ".fileprovider";
                // A random UUID prefix keeps names apart, and createTempFile adds further random
                // characters before the ".jpg" suffix.
                File photoFile = File.createTempFile(UUID.randomUUID().toString(), ".jpg",
                        getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                captureImageUri = FileProvider.getUriForFile(getActivity(), authority, photoFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri);
                // The grant flags are added only below API 33; on newer devices the intent goes
                // out without them.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                }
                intent.putExtra("fromScreen", actionType);
                cameraActivityResultLauncher.launch(intent);
            } catch (IOException e) {
                // A failure to create the temp file is rethrown unchecked, so it propagates out of
                // the permission callback that called this method.
                throw new RuntimeException(e);
            }
        } else if (actionType == 200) {
            // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE: several selections come back as
            // ClipData and a single one as getData, and the image callback handles both forms.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putExtra("fromScreen", actionType);
            imageFileActivityResultLauncher.launch(intent);
        } else {
            // ACTION_OPEN_DOCUMENT filtered to PDFs. This is the fallback for every action code
            // other than 100 and 200.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putExtra("fromScreen", actionType);
            pdfFileActivityResultLauncher.launch(intent);
        }
    }

    /**
     * Chooses the permission set by API level. Example: a device on API 34 is asked for
     * READ_MEDIA_IMAGES and CAMERA, and one on API 30 for the two storage permissions and CAMERA.
     */
    public static String[] permissions() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                ? storage_permissions_33 : storage_permissions;
    }

    /**
     * Handles the PDF picker result. Each chosen document is copied locally first, and only the
     * copies that succeed are listed.
     */
    ActivityResultLauncher<Intent> pdfFileActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // ClipData is set when several items were chosen. Example: three PDFs
                            // are picked and the second fails to copy, so two are added in a
                            // single addAll and "Some files are not chosen." is shown.
                            if (result.getData().getClipData() != null) {
                                List<FileData> fileDataList = new ArrayList<>();
                                boolean issue = false;
                                for (int countLoop = 0; countLoop < result.getData().getClipData().getItemCount(); countLoop++) {
                                    Uri uri = result.getData().getClipData().getItemAt(countLoop).getUri();
                                    String retVal = null;
                                    try {
                                        // Catches exceptions per item so that one failed copy does
                                        // not stop the rest of the loop.
                                        retVal = writeFileContent(uri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (retVal != null) {
                                        fileDataList.add(new FileData(uri, new File(retVal)));
                                    } else {
                                        issue = true;
                                    }
                                }
                                if (issue) {
                                    Toast.makeText(getActivity(), "Some files are not chosen.", Toast.LENGTH_SHORT).show();
                                }
                                adapter.addAll(fileDataList);
                            } else {
                                // Single-selection path. An exception from writeFileContent here
                                // goes to the outer catch, so nothing is added and the button
                                // refresh below is skipped.
                                Uri uri = result.getData().getData();
                                String retVal = writeFileContent(uri);
                                if (retVal != null) {
                                    adapter.add(new FileData(uri, new File(retVal)));
                                } else {
                                    Toast.makeText(getActivity(), "File is not chosen.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Runs for both RESULT_OK and a cancelled picker.
                        enableOrDisableSendButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    /**
     * Gives this app's own package read access to the Uri, first together with the persistable
     * flag and on IllegalArgumentException with read only. It then tries to take a persistable
     * grant, which throws SecurityException when the provider offered none. Every failure is
     * swallowed, so the caller always goes on.
     */
    private void checkPermissionForUri(Uri uri) {
        try {
            getContext().grantUriPermission(getContext().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            getContext().grantUriPermission(getContext().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        try {
            getContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // Copies the content behind the Uri into the app's "documents" folder and returns the new file's path
    private String writeFileContent(Uri uri) throws IOException {
        // openInputStream can return null, and the method then returns null without creating
        // anything.
        InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
        if (inputStream != null) {
            File documentsDir = new File(getActivity().getExternalFilesDir(null), "documents");
            boolean exists = documentsDir.exists();
            // The folder is created on first use. If it is missing and mkdirs fails, the stream is
            // closed below and null is returned.
            if (exists || documentsDir.mkdirs()) {
                // Null when the provider returns no row. The path then ends in "/null", because
                // string concatenation writes null as text.
                String displayName = getFileDisplayName(uri);
                // keep only the last path segment so a provider-supplied name cannot leave the folder
                if (displayName != null) {
                    displayName = new File(displayName).getName();
                }
                // Two picks with the same display name map to the same path, and FileOutputStream
                // truncates it, so the later copy overwrites the earlier one and both list entries
                // point at one file.
                String filePath = documentsDir.getAbsolutePath() + "/" + displayName;
                try (OutputStream outputStream = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    // read returns -1 at end of stream, so the loop ends there. The
                    // try-with-resources closes the output stream and the finally closes the input
                    // stream, even when a write fails.
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                } finally {
                    inputStream.close();
                }
                return filePath;
            }
            // Only reached when the folder could not be created; the input stream still has to be
            // closed here.
            inputStream.close();
        }
        return null;
    }

    /**
     * Queries all columns and returns DISPLAY_NAME from the first row, or null when the cursor is
     * null or empty. The cursor is closed by try-with-resources.
     */
    private String getFileDisplayName(Uri uri) {
        try (Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        }
        return null;
    }

    /**
     * Same handling as the PDF callback, for images picked through ACTION_GET_CONTENT; the one
     * difference is that an exception here is logged instead of printed.
     */
    ActivityResultLauncher<Intent> imageFileActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // ClipData is present for several images and getData for one. Failed
                            // copies are counted and reported in one toast, and the successful
                            // ones are added together.
                            if (result.getData().getClipData() != null) {
                                List<FileData> fileDataList = new ArrayList<>();
                                boolean issue = false;
                                for (int countLoop = 0; countLoop < result.getData().getClipData().getItemCount(); countLoop++) {
                                    Uri uri = result.getData().getClipData().getItemAt(countLoop).getUri();
                                    String retVal = null;
                                    try {
                                        retVal = writeFileContent(uri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (retVal != null) {
                                        fileDataList.add(new FileData(uri, new File(retVal)));
                                    } else {
                                        issue = true;
                                    }
                                }
                                if (issue) {
                                    Toast.makeText(getActivity(), "Some files are not chosen.", Toast.LENGTH_SHORT).show();
                                }
                                adapter.addAll(fileDataList);
                            } else {
                                Uri uri = result.getData().getData();
                                String retVal = writeFileContent(uri);
                                if (retVal != null) {
                                    adapter.add(new FileData(uri, new File(retVal)));
                                } else {
                                    Toast.makeText(getActivity(), "File is not chosen.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        enableOrDisableSendButton();
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                    }
                }
            });

    /**
     * Recomputes the screen from two inputs, current permissions and the item count, and writes
     * the session's file-uploading flag to match. Example: permissions granted and two items
     * listed hide the retailer image, set the flag to true and show the send button.
     */
    private void enableOrDisableSendButton() {
        if (isHavingAccessPermission()) {
            inProgressMessage.setText("");
            progressBar.setVisibility(View.GONE);
            if (adapter.getItemCount() == 0) {
                retailerImage.setVisibility(View.VISIBLE);
                session.updateFileUploadingStatus(false);
                sendProductPopupButton.setVisibility(View.GONE);
            } else {
                retailerImage.setVisibility(View.GONE);
                session.updateFileUploadingStatus(true);
                sendProductPopupButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Without permissions the send button is hidden and the flag cleared whatever the list
            // holds.
            retailerImage.setVisibility(View.VISIBLE);
            session.updateFileUploadingStatus(false);
            sendProductPopupButton.setVisibility(View.GONE);
            inProgressMessage.setText("File Permissions are not granted.");
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * With enable true the isError argument is ignored and the normal state is recomputed. With
     * enable false, isError chooses between the error text and the "in progress" text with a
     * spinner. The send button is hidden in both of these cases.
     */
    private void enableSubmitButton(boolean enable, boolean isError) {
        if (enable) {
            enableOrDisableSendButton();
        } else {
            if (isError) {
                inProgressMessage.setText("unexpected error occurred. Please try again later");
                progressBar.setVisibility(View.GONE);
                sendProductPopupButton.setVisibility(View.GONE);
            } else {
                inProgressMessage.setText("Operations are in progress. Please wait");
                progressBar.setVisibility(View.VISIBLE);
                sendProductPopupButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the confirm dialog. The positive button starts the order chain and the negative one
     * only dismisses the dialog.
     */
    private DialogInterface.OnClickListener windowCloseDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int btn) {
            switch (btn) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Every item is marked as starting before the order is created;
                    // startPlaceOrder then moves item 0 into the in-progress state.
                    List<FileData> list = adapter.getAll();
                    for (int countLoop = 0; countLoop < list.size(); countLoop++) {
                        adapter.updateItemAboutStartStatus(countLoop);
                    }
                    // Stays empty when the remarks field cannot be read, so the order is still
                    // sent with empty remarks.
                    String remarksText = "";
                    try {
                        remarksText = ((EditText) getView().findViewById(R.id.remarkEditText)).getText().toString();
                    } catch (Exception e) {

                    }
                    // Hides the send button and shows the spinner while the requests run, so the
                    // order cannot be sent a second time.
                    enableSubmitButton(false, false);
                    startPlaceOrder(userData.get("Id"), retailerId, remarksText);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialogInterface.cancel();
                    break;
            }
        }
    };

    // Method to get the file data from the Uri
    public byte[] getFileDataFromFile(Uri uri) {
        try {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);

            try (InputStream inputStream = getActivity().getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                return byteArrayOutputStream.toByteArray();
            }
        } catch (IOException e) {
            Log.e("getFileDataFromFile", e.getMessage());
            return null;
        }
    }

    /**
     * Shows the progress state, then POSTs the retailer id and app type. A successful reply fills
     * the header from the first element of "oList". Missing retailerName, district or image throws
     * JSONException and leads to the error state. A missing mobile or address leaves its old text,
     * and a missing description or disclaimer is cleared.
     */
    private void loadRetailerData(String retailerId) {
        try {
            enableSubmitButton(false, false);
            JSONObject post_dict = new JSONObject();
            post_dict.put("retailerId", retailerId);
            post_dict.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            // Created here if no earlier request has made the shared queue, or after onDestroy
            // cleared it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            AppJsonObjectRequest jsNew = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders.example/RetailerHome/GetRetailerdataById",
                    post_dict, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        boolean status = response.getBoolean("success");
                        JSONArray jsonArray = new JSONArray();
                        if (status) {
                            // The normal state is restored before parsing, so a JSONException
                            // further down switches the screen back to the error state.
                            enableSubmitButton(true, false);
                            jsonArray = (JSONArray) response.get("oList");
                            JSONObject jsonObject2 = new JSONObject();
                            // Only the first retailer is used. An empty "oList" throws
                            // JSONException here, which the catch below turns into the error
                            // state.
                            jsonObject2 = jsonArray.getJSONObject(0);
                            TextView retailerNameCtrl = getView().findViewById(R.id.displayRetailerName);
                            retailerNameCtrl.setText(jsonObject2.getString("retailerName"));
                            TextView retailerLocationCtrl = getView().findViewById(R.id.displayRetailerLocation);
                            retailerLocationCtrl.setText(jsonObject2.getString("district"));
                            try {
                                TextView retailerMobileCtrl = getView().findViewById(R.id.displayRetailerMobile);
                                retailerMobileCtrl.setText(jsonObject2.getString("mobile"));
                            } catch (Exception e) {

                            }
                            try {
                                TextView retailerAddressCtrl = getView().findViewById(R.id.displayRetailerAddress);
                                retailerAddressCtrl.setText(jsonObject2.getString("address"));
                            } catch (Exception e) {

                            }
                            try {
                                TextView displayDescriptionCtrl = getView().findViewById(R.id.displayDescription);
                                displayDescriptionCtrl.setText(jsonObject2.getString("description"));
                            } catch (Exception e) {
                                TextView displayDescriptionCtrl = getView().findViewById(R.id.displayDescription);
                                displayDescriptionCtrl.setText("");
                            }
                            try {
                                TextView disclaimerTextCtrl = getView().findViewById(R.id.disclaimerText);
                                disclaimerTextCtrl.setText(jsonObject2.getString("disclaimer"));
                            } catch (Exception e) {
                                TextView disclaimerTextCtrl = getView().findViewById(R.id.disclaimerText);
                                disclaimerTextCtrl.setText("");
                            }
                            // A missing "image" key throws JSONException after the text fields
                            // have already been filled.
                            loadRetailerImage(jsonObject2.getString("image"));
                        } else {
                            enableSubmitButton(false, true);
                        }
                    } catch (JSONException e) {
                        enableSubmitButton(false, true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    enableSubmitButton(false, true);
                }
            });
            jsNew.setTag(TAG);
            // 20000 ms initial timeout and 3 retries. Volley grows the timeout by timeout times
            // the multiplier on each retry, so the default multiplier of 1 gives attempts of 20,
            // 40, 80 and 160 seconds.
            jsNew.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsNew);
        } catch (JSONException e) {
            enableSubmitButton(false, true);
        }
    }

    /**
     * Caching is off on disk and in memory, and the signature changes on every call, so each call
     * downloads again. The placeholder and error images are both no_image.
     */
    private void loadRetailerImage(String url) {
        Glide.with(getContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(R.mipmap.no_image).error(R.mipmap.no_image))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .into(retailerImage);
    }

    /**
     * First step of the chain: creates the order with orderType "DIR" and the remarks. A reply
     * with success true supplies the order number used by every upload and by the completion
     * request.
     */
    private void startPlaceOrder(String customerId, String retailerId, String remarksText) {
        try {
            JSONObject post_dict = new JSONObject();
            post_dict.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            post_dict.put("retailerId", retailerId);
            post_dict.put("customerId", customerId);
            post_dict.put("orderType", "DIR");
            post_dict.put("remarks", remarksText);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            AppJsonObjectRequest jsNew = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders.example/Customer/RetailerProductUploadMultiple",
                    post_dict, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        boolean status = response.getBoolean("success");
                        if (status) {
                            String orderNo = response.getString("orderNo");
                            // Starts the upload chain at position 0; prepareFile may move past
                            // items it finds not pending.
                            adapter.updateItemInProgressStatus(0);
                            prepareFile(orderNo, 0, customerId, retailerId);
                        } else {
                            Toast.makeText(getActivity(), "Order is not placed...", Toast.LENGTH_SHORT).show();
                            enableSubmitButton(false, true);
                        }
                    } catch (JSONException ex) {
                        Toast.makeText(getActivity(), "Error in Loading data...", Toast.LENGTH_SHORT).show();
                        enableSubmitButton(false, true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getActivity(), "Network Error Occurred...", Toast.LENGTH_SHORT).show();
                    enableSubmitButton(false, true);
                }
            });
            jsNew.setTag(TAG);
            jsNew.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsNew);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "System Error Occurred...", Toast.LENGTH_SHORT).show();
            enableSubmitButton(false, true);
        }
    }

    /**
     * Looks from fromIndex for the first item whose status is not 3 and whose retry count is below
     * 3, and uploads it. Example: with statuses [3, 0, 0] and fromIndex 0, index 1 is uploaded.
     * The chain runs one request at a time, because the next call starts from the previous
     * upload's response.
     */
    private void prepareFile(String orderNo, int fromIndex, String customerId, String retailerId) {
        FileData fileData = null;
        int index = fromIndex;
        while (true) {
            if (index >= adapter.getItemCount()) {
                // no pending item found: nothing is left to upload
                index = fromIndex;
                fileData = null;
                break;
            }
            // Items at fromIndex and after that fail the test are skipped without a request.
            fileData = adapter.getItemAtPosition(index);
            if (fileData.getStatus() != 3 && fileData.getRetryCount() < 3) {
                break;
            }
            index = index + 1;
        }
        // fileData is null when no pending item remains from fromIndex onward (for example, an
        // empty list), and in that case the order is completed with no upload.
        if (fileData != null) {
            uploadFile(orderNo, fileData, index, customerId, retailerId);
        } else {
            finalizeOrder(orderNo, customerId, retailerId);
        }
    }

    /**
     * Sends one item as a multipart POST carrying the order fields and the file bytes. A parseable
     * reply with success true marks it complete and one with success false marks it as an error,
     * and the chain continues either way. A network error or an unparseable body shows the error
     * state and ends the chain without calling finalizeOrder.
     */
    private void uploadFile(String orderNo, FileData fileData, int selectedPosition, String customerId, String retailerId) {

        // All requests share one queue held in the field. Every request is tagged with
        // the shared TAG object.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://orders.example/Customer/UploadCustomerprescriptionImages",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The body is decoded with the platform default charset before being
                            // parsed as JSON.
                            JSONObject obj = new JSONObject(new String(response.data));
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                adapter.updateItemCompleteStatus(selectedPosition);
                            } else {
                                adapter.updateItemErrorStatus(selectedPosition);
                            }
                            // Example: with three items, a reply for position 2 gives 3 >= 3 and
                            // completes the order; a reply for position 0 marks position 1 as in
                            // progress and continues from 1.
                            if (selectedPosition + 1 >= adapter.getItemCount()) {
                                finalizeOrder(orderNo, customerId, retailerId);
                            } else {
                                adapter.updateItemInProgressStatus(selectedPosition + 1);
                                prepareFile(orderNo, selectedPosition + 1, customerId, retailerId);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Failed to create Order...", Toast.LENGTH_SHORT).show();
                            enableSubmitButton(false, true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Error in Create Order...", Toast.LENGTH_SHORT).show();
                enableSubmitButton(false, true);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("retailerId", retailerId);
                params.put("customerId", customerId);
                params.put("orderNo", orderNo);
                params.put("orderType", "DIR");
                params.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
                return params;
            }

            // The part name is "FileName". The file name comes from the local copy, while the
            // bytes are read from the item's original Uri.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                params.put("FileName", new DataPart(fileData.getFile().getName(), getFileDataFromFile(fileData.getFileUri())));
                return params;
            }
        };
        multipartRequest.setTag(TAG);

        // 200000 ms initial timeout and 3 retries with the default multiplier, so the attempts
        // wait 200, 400, 800 and 1600 seconds.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                200000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(multipartRequest);
    }

    /**
     * Last step of the chain: POSTs the order number with flag "Completed". On success it clears
     * the session's uploading flag, posts a notification carrying the order number and retailer
     * id, and leaves the screen by going back.
     */
    private void finalizeOrder(String orderNo, String customerId, String retailerId) {
        try {
            JSONObject post_dict = new JSONObject();
            post_dict.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            post_dict.put("retailerId", retailerId);
            post_dict.put("customerId", customerId);
            post_dict.put("orderNo", orderNo);
            post_dict.put("orderType", "DIR");
            post_dict.put("flag", "Completed");

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            AppJsonObjectRequest jsNew = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders.example/Customer/RetailerProductUploadMultipleCompletion",
                    post_dict, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        boolean status = response.getBoolean("success");
                        if (status) {
                            // Clears the flag that enableOrDisableSendButton set to true while
                            // files were listed.
                            session.updateFileUploadingStatus(false);
                            Toast.makeText(getActivity(), "Your Order is placed...", Toast.LENGTH_SHORT).show();
                            String msg = "Order number is " + orderNo;
                            NotificationUtils notificationUtils = new NotificationUtils(getContext());
                            notificationUtils.showNotificationMessageOrderPlace(MainCustomerActivity.class,
                                    "Your Order is placed", msg, orderNo, retailerId);
                            // On API 33 and above, going back goes through the
                            // OnBackPressedDispatcher; older versions call the activity's
                            // onBackPressed directly.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                getActivity().getOnBackPressedDispatcher().onBackPressed();
                            } else {
                                getActivity().onBackPressed();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Order is not placed...", Toast.LENGTH_SHORT).show();
                            enableSubmitButton(false, true);
                        }
                    } catch (JSONException ex) {
                        Toast.makeText(getActivity(), "Error in Loading data...", Toast.LENGTH_SHORT).show();
                        enableSubmitButton(false, true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getActivity(), "Network Error Occurred...", Toast.LENGTH_SHORT).show();
                    enableSubmitButton(false, true);
                }
            });
            jsNew.setTag(TAG);
            jsNew.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsNew);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "System Error Occurred...", Toast.LENGTH_SHORT).show();
            enableSubmitButton(false, true);
        }
    }

    /**
     * The host context has to implement OnListFragmentInteractionListener; otherwise attaching
     * throws RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onCreateView; both use the activity as the
        // LocalBroadcastManager context.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the shared queue and nulls it, so any request method called after this would build
        // a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private OnListFragmentInteractionListener mListener;

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(String item) {
        // The string is parsed as an adapter position, so a non-numeric value throws
        // NumberFormatException. The send-button state is recomputed because removal can empty the
        // list.
        adapter.removeItem(Integer.parseInt(item));
        enableOrDisableSendButton();
    }

    @Override
    public void onListFragmentInteraction(Uri item) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }
}
