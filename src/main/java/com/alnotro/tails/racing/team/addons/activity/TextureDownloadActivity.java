package com.alnotro.tails.racing.team.addons.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import com.google.android.material.snackbar.Snackbar;
import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.utils.ConnectionUtils;
import com.alnotro.tails.racing.team.addons.utils.HashKeyEncoder;
import com.alnotro.tails.racing.team.addons.pojos.ContentForMcpe;
import com.alnotro.tails.racing.team.addons.pojos.Publicidad;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Activity que se muestra las instrucciones para instalar la textura o mod que el usuario eligio.
 */
public class TextureDownloadActivity extends BaseActivity {

    private TextView textureNameView;
    private TextView descriptionView;
    private TextView description2View;
    private TextView howInstallView;
    private ImageView textureImageView;
    private Button installButton;
    private ContentForMcpe texture; //Textura o mod seleccionado por el usuario.
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    /**
     * This is compared only against "LAUNCHMCPE". It starts as "DOWNLOAD" and is switched by the
     * button listeners installed after a download task finishes.
     */
    private String action = "DOWNLOAD"; // Esto almacena si se va ejecutar la descarga ya lanzarnos al minecraft.

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {

        // Se cargan los elementos del deisgn
        super.initAds(savedInstanceState, R.layout.activity_download, 3);

        // If the extra is missing or cannot be parsed, texture becomes an empty ContentForMcpe, so
        // texture is never null after this block.
        try {

            // Se deserealizar el objeto recibido desde el intent.
            Gson gson = new Gson();
            Type type = new TypeToken<ContentForMcpe>() {
            }.getType();
            texture = gson.fromJson(getIntent().getExtras().getString("JSON_TEXTURE"), type);

        } catch (Exception e) {
            texture = new ContentForMcpe();
        }

        // Referencia a los widgets.
        textureNameView = findViewById(R.id.textViewTextureName);
        howInstallView = findViewById(R.id.textViewHowInstall);
        descriptionView = findViewById(R.id.textViewDescription);
        description2View = findViewById(R.id.textViewDescription2);
        textureImageView = findViewById(R.id.imageViewTexture);
        installButton = findViewById(R.id.button);
        progressBar = findViewById(R.id.progressBar);

        // Se le asgina el titulo de la textura o mod
        textureNameView.setText(texture.getName());

        // Only the three mod types keep description2View visible. ZIP, SKIN and SERVER hide it.
        switch (texture.getFileFormat()) {
            case ZIP: {
                howInstallView.setText(getString(R.string.install_world_title));
                description2View.setVisibility(View.GONE);
                descriptionView.setText(getString(R.string.install_world_description));
                installButton.setText(getString(R.string.install_world_button));
                textureImageView.setImageResource(R.drawable.header);
                break;
            }
            case SKIN: {
                howInstallView.setText(getString(R.string.install_skin_title));
                description2View.setVisibility(View.GONE);
                descriptionView.setText(getString(R.string.install_skin_description));
                installButton.setText(getString(R.string.install_skin_button));
                textureImageView.setImageResource(R.drawable.new_skin);
                break;
            }
            case MCPACK: {
                howInstallView.setText(getString(R.string.install_mod_title));
                descriptionView.setText(getString(R.string.install_mod_description));
                installButton.setText(getString(R.string.install_mod_button));
                textureImageView.setImageResource(R.drawable.import_file);
                break;
            }
            case MCADDON: {
                howInstallView.setText(getString(R.string.install_mod_title));
                descriptionView.setText(getString(R.string.install_mod_description));
                installButton.setText(getString(R.string.install_mod_button));
                textureImageView.setImageResource(R.drawable.import_file);
                break;
            }
            case MCWORLD: {
                howInstallView.setText(getString(R.string.install_mod_title));
                descriptionView.setText(getString(R.string.install_mod_description));
                installButton.setText(getString(R.string.install_mod_button));
                textureImageView.setImageResource(R.drawable.import_file);
                break;
            }
            case SERVER: {
                howInstallView.setText(getString(R.string.install_server_title));
                descriptionView.setText(getString(R.string.install_server_description));
                description2View.setVisibility(View.GONE);
                installButton.setText(getString(R.string.install_server_button));
                textureImageView.setImageResource(R.drawable.add_server);
                break;
            }
        }

        // This single dialog is shared by all three download tasks. Each task shows it in
        // onPreExecute and dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(TextureDownloadActivity.this);
        progressDialog.setMessage(getString(R.string.downloading));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Because the dialog is not cancelable, the back key and outside taps do not dismiss it
        // while a task runs.
        progressDialog.setCancelable(false);

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Se chequea si el archivo es premium y el usuario no ha comprado ninguna suscripcion.
                if (texture.isPremium() && !isPremium) {

                    // Se le muestra un mensaje
                    AlertDialog.Builder builder = new AlertDialog.Builder(TextureDownloadActivity.this);
                    builder.setTitle(getString(R.string.for_premium));
                    builder.setMessage(getString(R.string.description_suscribe));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(TextureDownloadActivity.this, SplashActivity.class);
                            startActivity(intent);
                        }
                    });
                    // A premium item for a non-premium user never reaches the permission check. OK
                    // sends the user to SplashActivity.
                    builder.create().show();

                } else {

                    checkStoragePermission();

                }
            }
        });

        // Progreso inicial para mostrarle el boton de descargar
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Non-premium users wait 3.5 seconds before the install button appears.
                    // Premium users wait 1 ms.
                    if (isPremium) {
                        Thread.sleep(1);
                    } else {
                        Thread.sleep(3500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Views may only be changed on the UI thread, so the spinner and button are
                // switched there after the sleep.
                TextureDownloadActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        installButton.setVisibility(View.VISIBLE);
                    }
                });
            }

        }).start();

        try {
            // Se inicia el sistema de publicidad
            startAdDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chequea los permisos del dispositivo.
     */
    private void checkStoragePermission() {
        // On API 23 and above, write access is checked at run time. Below that it is granted at
        // install, so the flow goes straight to the ad or the action.
        try {
            // A partir de marshmallow hay que chequear los permisos en tiempo de ejecucion.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, permissions[0]);

                if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {

                    // When an interstitial is ready, it is shown instead of acting now. The
                    // download or launch then runs from onSecondaryAdClosed once it closes.
                    if (hasLoadedSecondaryAd()) {
                        // Se muestra un anuncio de interstitial si ha cargado.
                        showLoadedSecondaryAd();
                    } else {
                        // Se inicia la descarga.
                        launchOrDownload();
                    }

                } else {

                    // When Android says a rationale should be shown, the request waits until the
                    // user taps OK on the snackbar. Otherwise it is made right away.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_permissions), Snackbar.LENGTH_INDEFINITE)
                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(TextureDownloadActivity.this, permissions, 127);
                                    }
                                }
                        ).show();
                    } else {
                        ActivityCompat.requestPermissions(TextureDownloadActivity.this, permissions, 127);
                    }

                }
            } else {
                if (hasLoadedSecondaryAd()) {
                    // Se muestra un anuncio de interstitial si ha cargado.
                    showLoadedSecondaryAd();
                } else {
                    // Lanzamos directamente la actividad
                    launchOrDownload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inicia la descarga de la textura o mod en un hilo asincrono.
     */
    private void startDownload() {

        // Nothing happens, and no message is shown, unless the device is connected and
        // ConnectionUtils does not report a restriction. This also applies to the SERVER type.
        try {
            // Se chequea si dispone de conexion a internet.
            if (ConnectionUtils.isConnected(this) && !ConnectionUtils.isConnectionBlocked()) {

                // Se crea la encoder de url.
                HashKeyEncoder encoder = new HashKeyEncoder(getString(R.string.hashkey));
                // Se obtiene la url de descarga a partir de la url codificada.
                final String downloadUrl = encoder.decode(texture.getUrl());

                // SERVER starts no task and only shows the dialog.
                switch (texture.getFileFormat()) {
                    case ZIP: {

                        final ZipWorldInstallTask zipWorldInstallTask = new ZipWorldInstallTask(this);
                        zipWorldInstallTask.execute(downloadUrl);
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                zipWorldInstallTask.cancel(true);
                            }
                        });
                        break;

                    }
                    case MCADDON:
                    case MCPACK: {

                        final ModDownloadTask modDownloadTask = new ModDownloadTask(this);
                        modDownloadTask.execute(downloadUrl);
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                modDownloadTask.cancel(true);
                            }
                        });
                        break;

                    }
                    case MCWORLD: {

                        final ModDownloadTask modDownloadTask = new ModDownloadTask(this);
                        modDownloadTask.execute(downloadUrl);
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                modDownloadTask.cancel(true);
                            }
                        });
                        break;

                    }

                    case SKIN: {

                        final SkinDownloadTask skinDownloadTask = new SkinDownloadTask(this);
                        skinDownloadTask.execute(downloadUrl);
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                skinDownloadTask.cancel(true);
                            }
                        });
                        break;

                    }
                    case SERVER: {

                        showServerDialog(); // En el caso de que sea de tipo server se le muestra la url para copiarla en el clipboard.
                        break;

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the exact value "LAUNCHMCPE" opens MainActivity. Any other value of action starts a
     * download. Exceptions from startActivity are swallowed, so nothing is shown if it fails.
     */
    private void launchOrDownload() {
        if (action.equals("LAUNCHMCPE")) {
            try {
                Intent mcpe = new Intent(TextureDownloadActivity.this, MainActivity.class);
                mcpe.putExtra("APP_C_KEY",appCKey);
                mcpe.putExtra("IS_PREMIUM",isPremium);
                startActivity(mcpe);
            } catch (Exception e) {}
        } else {
            // Inicia la descarga del archivo.
            startDownload();
        }
    }

    /**
     * Muestra la url del server a traves de un AlertDialog.
     */
    private void showServerDialog() {
        // The server image URL and the server address are both decoded with the same hashkey
        // before use.
        HashKeyEncoder encoder = new HashKeyEncoder(getString(R.string.hashkey));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_server, null);
        builder.setView(view);
        Button copyButton = view.findViewById(R.id.buttonCopyServerUrl);
        TextView titleText = view.findViewById(R.id.textViewTitleServer);
        titleText.setTypeface(font);
        ImageView serverImage = view.findViewById(R.id.imageViewServer);
        Picasso.with(this).load(encoder.decode(texture.getImage())).into(serverImage);
        TextView serverText = view.findViewById(R.id.textViewServerUrl);

        titleText.setText(texture.getName());

        // url is final so the copy listener puts the same decoded string on the clipboard that the
        // dialog displays.
        final String url = encoder.decode(texture.getUrl());
        serverText.setText(url);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("SERVER", url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(TextureDownloadActivity.this, "URL SERVER COPIED TO CLIPBOARD", Toast.LENGTH_LONG).show();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Creates a directory which is passed to it.
     * @param directoryName The name of the directory.
     * @param path The path in which to create the directory.
     */
    private void ensureDirectory(String directoryName, String path) {
        // Path and name are concatenated with no separator, so callers pass a name with a leading
        // "/" (such as "/Download/") or a path ending in "/". mkdirs also creates any missing
        // parents, and its result is not checked.
        File newDir = new File(path + directoryName);
        if(!newDir.isDirectory()) {
            newDir.mkdirs();
        }
    }
    public void openInMinecraft(String filePath)
    {
      try
      {
        Intent intent = new android.content.Intent(Intent.ACTION_VIEW);
        intent.setType("file/*");
        intent.setData(Uri.parse("minecraft://?import=" + filePath));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // Start methods needed for the interstitial ad
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 127 must match the request code passed to requestPermissions in checkStoragePermission.
        // If the request is interrupted, grantResults is empty. Reading index 0 then throws, which
        // shows the message and finishes the activity.
        if(requestCode == 127) {
            try {
                boolean permissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);

                if (permissionGranted){
                    if (hasLoadedSecondaryAd()) {
                        // Muestra un anuncio de interstitial y carga el siguiente
                        showLoadedSecondaryAd();
                    } else {
                        // Lanza la aplicacion de minecraft o inicia la descarga
                        launchOrDownload();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_permissions), Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                Toast.makeText(getApplicationContext(), getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onSecondaryAdClosed(Publicidad mAdsInfo) {
        // Carga el siguiente interstitial
        super.onSecondaryAdClosed(mAdsInfo);
        // The next interstitial is requested before the pending action runs. launchOrDownload then
        // does whatever action currently says: it downloads on the first press and launches
        // Minecraft once a task has rebound the button.
        loadSecondaryAd(mAdsInfo);
        // Launches MCPE or begins the download
        launchOrDownload();
    }
    // End methods needed for the interstitial ad


    /**
     * Esta clase se ocupa de descargar la skin al disp del usuario.
     */
    class SkinDownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Skins are only saved to Download. Unlike ModDownloadTask, this task does not hand the
         * file to Minecraft.
         */
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public SkinDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... urls) {
            OutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Chequea la respuesta del servidor
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // Esto sera utilizado para mostrar la barra de progreso.
                int fileLength = connection.getContentLength();

                // Descargamos el archivo
                input = connection.getInputStream();

                // Buscamos cual es el nombre del archivo a partir de la url
                String[] segments = urls[0].split("/");
                // The file name is the last "/"-separated segment of the decoded URL. For a URL
                // ending in /files/pack.mcpack, the name is pack.mcpack.
                String filename = segments[segments.length - 1];

                // Buscamos la carpeta de descargar y le agregamos el nombre del archivo
                String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // ".png" is appended to the name taken from the URL. A URL ending in /skins/abc is
                // saved as Download/abc.png.
                filename = storagePath + "/Download/" + filename + ".png";
                ensureDirectory("/Download/", storagePath);
                File downloadedFile = new File(filename);
                output = new FileOutputStream(downloadedFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Cancellation is checked once per 4096-byte chunk, so cancel(true) stops the copy
                // within one read. A cancelled task returns null.
                while ((count = input.read(data)) != -1) {
                    // Si se cancela la tarea se cierre la url
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // Mostramos la progreso de la descarga
                    if (fileLength > 0) {
                        // total is a long, so total * 100 does not overflow int for large files.
                        // For example, 2048 bytes read of 8192 publishes 25. When the server sends
                        // no length (-1), nothing is published and the dialog stays indeterminate.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    // Escribims los datos a un archivo.
                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creamos un nuero wake lock para que no se suspenda la CPU durante la descarga.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off during the
            // download. It is acquired here and released in onPostExecute.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first update switches the dialog from indeterminate to a 0–100 scale that
            // matches the percentage computed in doInBackground.
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            wakeLock.release();

            // Mostramos un mensaje para notificar que la descarga finalizo correctamente.
            if (result != null) {
                // A non-null result is an error text, either "Server returned HTTP" with the code
                // or an exception string. null means the file was written fully.
                Toast.makeText(context, getString(R.string.download_error) + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, getString(R.string.skin_downloaded), Toast.LENGTH_SHORT).show();
            }

            // Cambiamos el boson de instalar a lanzar mcpe
            installButton.setText(getString(R.string.launch_mcpe));
            // After any finished download, successful or not, the same button is rebound from
            // "install" to "launch Minecraft".
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // action is set before the ad check. This way, whether Minecraft opens now
                        // or only after the interstitial closes (through onSecondaryAdClosed),
                        // launchOrDownload takes the launch branch rather than downloading again.
                        action = "LAUNCHMCPE";

                        if (hasLoadedSecondaryAd()) {
                            // Muestra un anuncio de interstitial y carga el siguiente
                            showLoadedSecondaryAd();
                        } else {
                            // Lanza Minecraft o inicia la descarga
                            launchOrDownload();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            progressDialog.dismiss();
        }
    }

    /**
     * Descarga un mod y lo instala.
     */
    class ModDownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public ModDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... urls) {
            OutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Chequea la respuesta del servidor
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // Esto sera utilizado para mostrar la barra de progreso.
                int fileLength = connection.getContentLength();

                // Descargamos el archivo
                input = connection.getInputStream();

                // Buscamos cual es el nombre del archivo a partir de la url
                String[] segments = urls[0].split("/");
                String filename = segments[segments.length - 1];

                // Buscamos la carpeta de descargar y le agregamos el nombre del archivo
                String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                filename = storagePath + "/Download/" + filename;
                ensureDirectory("/Download/", storagePath);
                File downloadedFile = new File(filename);
                output = new FileOutputStream(downloadedFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // The same copy loop is used in all three tasks. After it, this task asks
                // Minecraft to import the saved file by its full path.
                while ((count = input.read(data)) != -1) {
                    // Si se cancela la tarea se cierre la url
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // Mostramos la progreso de la descarga
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    // Escribims los datos a un archivo.
                    output.write(data, 0, count);
                }

                // Lanzamos el MCPE para que importe el archivo descargado.
                openInMinecraft(filename);

            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creamos un nuero wake lock para que no se suspenda la CPU durante la descarga.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            wakeLock.release();

            // Mostramos un mensaje para notificar que la descarga finalizo correctamente.
            if (result != null) {
                Toast.makeText(context, getString(R.string.download_error) + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, getString(R.string.mod_installed), Toast.LENGTH_SHORT).show();
            }

            // Cambiamos el boson de instalar a lanzar mcpe
            installButton.setText(getString(R.string.launch_mcpe));
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        action = "LAUNCHMCPE";

                        if (hasLoadedSecondaryAd()) {
                            // Muestra un anuncio de interstitial y carga el siguiente
                            showLoadedSecondaryAd();
                        } else {
                            // Lanza Minecraft o inicia la descarga
                            launchOrDownload();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            progressDialog.dismiss();
        }
    }

    /**
     * Descarga un mundo en formato .zip, luego lo descomprime e instala en la carpeta de los mundos del mcpe.
     */
    class ZipWorldInstallTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public ZipWorldInstallTask(Context context) {
            this.context = context;
        }

        private void extractWorldZip(String localZipFileLocation) throws IOException {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // This path ends in "/", so entry names can be appended directly. ensureDirectory also
            // depends on this, since it joins its two arguments with no separator.
            String defaultMinecraftPath = path + "/games/com.mojang/minecraftWorlds/";
            ZipInputStream zis = null;
            FileOutputStream fout = null;

            // A failure reaches doInBackground, which reports it instead of the success message.
            try {
                // Both paths go through getCanonicalPath, and a separator is appended, so that a
                // sibling folder cannot pass the prefix test. For example, an entry resolving to
                // /sdcard/games/com.mojang/minecraftWorldsX/a does not start with
                // /sdcard/games/com.mojang/minecraftWorlds/.
                String worldsDir = new File(defaultMinecraftPath).getCanonicalPath() + File.separator;
                FileInputStream fis = new FileInputStream(localZipFileLocation);
                zis = new ZipInputStream(fis);
                ZipEntry ze = null;

                // Each entry is checked against worldsDir before anything is written. An entry
                // whose canonical path falls outside the worlds folder, such as one containing
                // "../", is skipped.
                while ((ze = zis.getNextEntry()) != null) {

                    // Se ignoran las entradas que apuntan fuera de la carpeta de mundos.
                    if (!new File(defaultMinecraftPath + ze.getName()).getCanonicalPath().startsWith(worldsDir)) {
                        continue;
                    }

                    if(ze.isDirectory()){
                        ensureDirectory(ze.getName(), defaultMinecraftPath);
                    } else {
                        // A file entry is written at worlds folder + entry name. The folders
                        // holding it are created here, as the archive need not list them.
                        new File(defaultMinecraftPath + ze.getName()).getParentFile().mkdirs();
                        fout = new FileOutputStream(defaultMinecraftPath + ze.getName());
                        BufferedOutputStream bufout = new BufferedOutputStream(fout);
                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = zis.read(buffer)) != -1) {
                            bufout.write(buffer, 0, read);
                        }

                        bufout.close();
                        // The entry is closed before the next getNextEntry call. Only the
                        // ZipInputStream is kept open across entries.
                        zis.closeEntry();
                        fout.close();
                    }
                }
            } finally {
                if (fout != null)
                    fout.close();
                if (zis != null)
                    zis.close();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            OutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Chequea la respuesta del servidor
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // Esto sera utilizado para mostrar la barra de progreso.
                int fileLength = connection.getContentLength();

                // Descargamos el archivo
                input = connection.getInputStream();

                // Buscamos cual es el nombre del archivo a partir de la url
                String[] segments = urls[0].split("/");
                String filename = segments[segments.length - 1];

                // Buscamos la carpeta de descargar y le agregamos el nombre del archivo
                String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // The zip is first saved in Download, then extracted into the worlds folder, and
                // the downloaded file is deleted afterwards.
                filename = storagePath + "/Download/" + filename;
                ensureDirectory("/Download/", storagePath);
                File downloadedFile = new File(filename);
                // FileOutputStream replaces any file of the same name already in Download.
                output = new FileOutputStream(downloadedFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Si se cancela la tarea se cierre la url
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // Mostramos la progreso de la descarga
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    // Escribims los datos a un archivo.
                    output.write(data, 0, count);
                }

                // Descomprimimos el mundo en la carpeta de mundos del mcpe.
                extractWorldZip(filename);

                // Eliminamos el archivo
                downloadedFile.delete();

            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creamos un nuero wake lock para que no se suspenda la CPU durante la descarga.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            wakeLock.release();

            // Mostramos un mensaje para notificar que la descarga finalizo correctamente.
            if (result != null) {
                Toast.makeText(context, getString(R.string.download_error) + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, getString(R.string.mod_installed), Toast.LENGTH_SHORT).show();
            }

            // Cambiamos el boson de instalar a lanzar mcpe
            installButton.setText(getString(R.string.launch_mcpe));
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        action = "LAUNCHMCPE";

                        if (hasLoadedSecondaryAd()){
                            // Muestra un anuncio de interstitial y carga el siguiente
                            showLoadedSecondaryAd();
                        } else {
                            // Lanza Minecraft o inicia la descarga
                            launchOrDownload();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            progressDialog.dismiss();
        }
    }

}
