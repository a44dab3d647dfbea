package app.di;

import app.media.Just;
import app.parcel.ParcelValueWriter;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import javax.inject.Provider;

/**
 * Singleton component. Each providerNN field comes from ParcelValueWriter.provider with index NN,
 * and the number in the field name always matches that index.
 */
public final class AppComponent extends BaseComponent {

   public final ApplicationContextModule appModule;
   public final Just configModule;
   public final AppComponent self;
   public final Provider provider07;
   public final Provider provider06;
   public final Provider provider05;
   public final Provider provider08;
   public final Provider provider04;
   public final Provider provider03;
   public final Provider provider02;
   public final Provider provider01;
   public final Provider provider11;
   public final Provider provider10;
   public final Provider provider09;
   public final Provider provider12;
   public final Provider provider14;
   public final Provider provider13;
   public final Provider provider15;
   public final Provider provider18;
   public final Provider provider17;
   public final Provider provider16;
   public final Provider provider20;
   public final Provider provider19;
   public final Provider provider21;
   public final Provider provider24;
   public final Provider provider23;
   public final Provider provider22;
   public final Provider provider26;
   public final Provider provider25;
   public final Provider provider27;
   public final Provider provider29;
   public final Provider provider28;
   public final Provider provider31;
   public final Provider provider30;
   public final Provider provider00;
   public final Provider provider32;
   public final Provider provider33;
   public final Provider provider34;

   public AppComponent(ApplicationContextModule module, Just config) {
      super();
      AppComponent appComponent = this;
      // self is set before any provider is created, because every provider is handed this
      // component.
      this.self = appComponent;
      this.appModule = module;
      this.configModule = config;
      // Assignment order does not follow index order. Keep each field name paired with its index,
      // since other classes read fields such as provider06 and provider15 by name.
      this.provider07 = ParcelValueWriter.provider(appComponent, 7);
      this.provider06 = ParcelValueWriter.provider(appComponent, 6);
      this.provider05 = ParcelValueWriter.provider(appComponent, 5);
      this.provider08 = ParcelValueWriter.provider(appComponent, 8);
      this.provider04 = ParcelValueWriter.provider(appComponent, 4);
      this.provider03 = ParcelValueWriter.provider(appComponent, 3);
      this.provider02 = ParcelValueWriter.provider(appComponent, 2);
      this.provider01 = ParcelValueWriter.provider(appComponent, 1);
      this.provider11 = ParcelValueWriter.provider(appComponent, 11);
      this.provider10 = ParcelValueWriter.provider(appComponent, 10);
      this.provider09 = ParcelValueWriter.provider(appComponent, 9);
      this.provider12 = ParcelValueWriter.provider(appComponent, 12);
      this.provider14 = ParcelValueWriter.provider(appComponent, 14);
      this.provider13 = ParcelValueWriter.provider(appComponent, 13);
      this.provider15 = ParcelValueWriter.provider(appComponent, 15);
      this.provider18 = ParcelValueWriter.provider(appComponent, 18);
      this.provider17 = ParcelValueWriter.provider(appComponent, 17);
      this.provider16 = ParcelValueWriter.provider(appComponent, 16);
      this.provider20 = ParcelValueWriter.provider(appComponent, 20);
      this.provider19 = ParcelValueWriter.provider(appComponent, 19);
      this.provider21 = ParcelValueWriter.provider(appComponent, 21);
      this.provider24 = ParcelValueWriter.provider(appComponent, 24);
      this.provider23 = ParcelValueWriter.provider(appComponent, 23);
      this.provider22 = ParcelValueWriter.provider(appComponent, 22);
      this.provider26 = ParcelValueWriter.provider(appComponent, 26);
      this.provider25 = ParcelValueWriter.provider(appComponent, 25);
      this.provider27 = ParcelValueWriter.provider(appComponent, 27);
      this.provider29 = ParcelValueWriter.provider(appComponent, 29);
      this.provider28 = ParcelValueWriter.provider(appComponent, 28);
      this.provider31 = ParcelValueWriter.provider(appComponent, 31);
      this.provider30 = ParcelValueWriter.provider(appComponent, 30);
      // Index 0 is created late in the sequence, and the application reads it as its lifecycle
      // observer.
      this.provider00 = ParcelValueWriter.provider(appComponent, 0);
      this.provider32 = ParcelValueWriter.provider(appComponent, 32);
      this.provider33 = ParcelValueWriter.provider(appComponent, 33);
      // 34 is the highest index, so a new provider takes the next free number.
      this.provider34 = ParcelValueWriter.provider(appComponent, 34);
   }
}
