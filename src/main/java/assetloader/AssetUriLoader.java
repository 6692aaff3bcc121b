package assetloader;

import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class AssetUriLoader implements ModelLoader {
  // length of "file:///android_asset/"
  private static final int PREFIX_LENGTH = "file:///android_asset/".length();

  private final AssetManager assetManager;
  private final FetcherFactory fetcherFactory;

  public AssetUriLoader(AssetManager assetManager, FetcherFactory fetcherFactory) {
    this.assetManager = assetManager;
    this.fetcherFactory = fetcherFactory;
  }

  /**
   * The raw ModelLoader overrides cast the model to Uri, so any other model type throws
   * ClassCastException.
   */
  @Override
  public ModelLoader.LoadData buildLoadData(Object model, int width, int height,
                                            Options options) {
    return buildLoadData((Uri) model, width, height, options);
  }

  @Override
  public boolean handles(Object model) {
    return handles((Uri) model);
  }

  public ModelLoader.LoadData buildLoadData(Uri uri, int width, int height,
                                                           Options options) {
    String key = uri.toString().substring(PREFIX_LENGTH);
    return new ModelLoader.LoadData(
            new ObjectKey(uri),
        fetcherFactory.buildFetcher(assetManager, key));
  }

  public boolean handles(Uri uri) {
    return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset"
        .equals(uri.getPathSegments().get(0));
  }

  public interface FetcherFactory {
    DataFetcher buildFetcher(AssetManager assetManager, String path);
  }

  public static class AssetFetcherFactory implements ModelLoaderFactory, FetcherFactory {
    private final AssetManager assetManager;

    public AssetFetcherFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String path) {
      return new FileDescriptorAssetPathFetcher(assetManager, path);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader(assetManager, this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public static class AssetStreamFetcherFactory implements ModelLoaderFactory, FetcherFactory {
    private final AssetManager assetManager;

    public AssetStreamFetcherFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String path) {
      return new StreamAssetPathFetcher(assetManager, path);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
      return new AssetUriLoader(assetManager, this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
