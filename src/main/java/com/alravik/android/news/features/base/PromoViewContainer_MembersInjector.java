/*
 * Sets the two injected fields of PromoViewContainer from providers. Each run of injectMembers
 * calls get on both providers and assigns the results through the static inject methods, which
 * write the package-visible fields directly and can also be called on their own.
 */
package com.alravik.android.news.features.base;

import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;
import com.alravik.android.subscriptions.data.GupLocalDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoViewContainer_MembersInjector implements MembersInjector<PromoViewContainer> {
  private final Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider;

  private final Provider<GupLocalDataSource> gupLocalDataSourceProvider;

  public PromoViewContainer_MembersInjector(
      Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider,
      Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    this.trainParselyProfileUseCaseProvider = trainParselyProfileUseCaseProvider;
    this.gupLocalDataSourceProvider = gupLocalDataSourceProvider;
  }

  public static MembersInjector<PromoViewContainer> create(
      Provider<TrainParselyProfileUseCase> trainParselyProfileUseCaseProvider,
      Provider<GupLocalDataSource> gupLocalDataSourceProvider) {
    return new PromoViewContainer_MembersInjector(trainParselyProfileUseCaseProvider, gupLocalDataSourceProvider);
  }

  /**
   * Sets the use case before the data source; both must be set before onAttachedToWindow reads the
   * data source.
   */
  @Override
  public void injectMembers(PromoViewContainer instance) {
    injectTrainParselyProfileUseCase(instance, trainParselyProfileUseCaseProvider.get());
    injectGupLocalDataSource(instance, gupLocalDataSourceProvider.get());
  }

  public static void injectTrainParselyProfileUseCase(PromoViewContainer instance,
      TrainParselyProfileUseCase trainParselyProfileUseCase) {
    instance.trainParselyProfileUseCase = trainParselyProfileUseCase;
  }

  public static void injectGupLocalDataSource(PromoViewContainer instance,
      GupLocalDataSource gupLocalDataSource) {
    instance.gupLocalDataSource = gupLocalDataSource;
  }
}
