/*
 * Fills a ConfigBuilder with one class-to-encoder pair per line, in a fixed order, taking each
 * encoder from its class's static INSTANCE. Every INSTANCE read can load that encoder class, so
 * the order of these lines is also the order in which encoder classes first initialize. Nothing is
 * read back from the builder, so calling configure twice repeats every registration.
 */
package app.codec;

import config.ConfigBuilder;
import config.Configurator;

/**
 * Configurator that pairs each value class with the encoder instance that writes it. It keeps no
 * state of its own and only adds registrations to the builder it is given.
 */
public final class EncoderConfigurator implements Configurator {
    /**
     * A single shared instance. The class has no fields, so every caller can use it.
     */
    public static final Configurator INSTANCE = new EncoderConfigurator();

    /**
     * Each call reads a static INSTANCE field. The first read of such a field runs that encoder's
     * static initializer, including its tag setup. So a first configure call also initializes
     * every listed encoder class that has not run yet.
     */
    public final void configure(ConfigBuilder builder) {
        // Each class appears once in this list. The encoder paired with it must accept that class,
        // because encoders cast their input to one type.
        builder.register(InferenceEvent.class, Encoder1.INSTANCE);
        // If an encoder's static block throws, configure fails at that line with
        // ExceptionInInitializerError, and any later INSTANCE read of the same class throws
        // NoClassDefFoundError.
        builder.register(Type1.class, Encoder2.INSTANCE);
        builder.register(SevenFieldPayload.class, EncoderWith7Fields.INSTANCE);
        builder.register(Type2.class, Encoder3.INSTANCE);
        builder.register(EqualityHolderA.class, Encoder4.INSTANCE);
        builder.register(Type3.class, Encoder5.INSTANCE);
        builder.register(Type4.class, ErrorReportEncoder.INSTANCE);
        // The first read of ClientStatsEncoder.INSTANCE here runs its setup, building FieldTags 1
        // to 5 before the next line runs.
        builder.register(Type5.class, ClientStatsEncoder.INSTANCE);
        builder.register(Type6.class, Encoder6.INSTANCE);
        builder.register(Message16.class, Encoder7.INSTANCE);
        builder.register(ProtoRecord.class, ProtoRecordEncoder.INSTANCE);
        // Reading AnchorSizeEncoder.INSTANCE here runs that class's setup, which builds tags 1 and
        // 2.
        builder.register(ProtoEntry.class, AnchorSizeEncoder.INSTANCE);
        builder.register(MessageEight.class, SixFieldEncoderC.INSTANCE);
        builder.register(MessageThree.class, SixFieldEncoder.INSTANCE);
        builder.register(ResourceKey.class, Encoder8.INSTANCE);
        builder.register(Message4.class, Encoder9.INSTANCE);
        builder.register(Type7.class, Encoder10.INSTANCE);
        builder.register(MessageNine.class, ThreeFieldEncoder.INSTANCE);
        builder.register(Message6.class, Encoder11.INSTANCE);
        builder.register(MessageFive.class, OneFieldEncoderB.INSTANCE);
        // GridEncoder casts its input to Message9. A different class here would fail at encode
        // time with ClassCastException.
        builder.register(Message9.class, GridEncoder.INSTANCE);
        builder.register(Message17.class, OneFieldEncoder.INSTANCE);
        builder.register(Envelope.class, EnvelopeEncoder.INSTANCE);
        builder.register(Type8.class, Encoder12.INSTANCE);
        builder.register(Scores.class, Encoder13.INSTANCE);
        builder.register(Message5.class, Encoder14.INSTANCE);
        builder.register(LabelerComponents.class, Encoder15.INSTANCE);
        builder.register(Type9.class, EncoderWith2Fields.INSTANCE);
        builder.register(Type10.class, EncoderWith6Fields.INSTANCE);
        builder.register(Type11.class, Encoder16.INSTANCE);
        builder.register(Type12.class, Encoder17.INSTANCE);
        // AlarmEncoder casts its input to SessionEvent, so this class and that cast must stay in
        // step.
        builder.register(SessionEvent.class, AlarmEncoder.INSTANCE);
        builder.register(ProtoSample.class, LabelEventEncoder.INSTANCE);
        builder.register(ProtoReport.class, LabelStatsEncoder.INSTANCE);
        builder.register(ProtoSummary.class, ProtoSummaryEncoder.INSTANCE);
        builder.register(Type13.class, Encoder18.INSTANCE);
        builder.register(Type14.class, Encoder19.INSTANCE);
        builder.register(Type15.class, Encoder20.INSTANCE);
        builder.register(Type16.class, Encoder21.INSTANCE);
        builder.register(ActivityTypeChipsBinding.class, ImageEncoder.INSTANCE);
        builder.register(Type17.class, DefaultEncoder.INSTANCE);
        builder.register(Type18.class, StatusEncoder.INSTANCE);
        builder.register(SingleFieldEntry.class, SingleFieldEncoderB.INSTANCE);
        builder.register(Message11.class, Encoder22.INSTANCE);
        builder.register(ProtoDetail.class, LabelOutputEncoder.INSTANCE);
        builder.register(Type19.class, Encoder23.INSTANCE);
        builder.register(Type20.class, Encoder24.INSTANCE);
        builder.register(Type21.class, Encoder25.INSTANCE);
        builder.register(Type22.class, Encoder26.INSTANCE);
        builder.register(Type23.class, Encoder27.INSTANCE);
        builder.register(Type24.class, Encoder28.INSTANCE);
        builder.register(Type25.class, ImageInfoEncoder.INSTANCE);
        builder.register(Type26.class, ModelEncoder.INSTANCE);
        builder.register(ThreeFieldPayload.class, EncoderWith3Fields.INSTANCE);
        builder.register(ThreeFieldEntry.class, EncoderWith3FieldsC.INSTANCE);
        builder.register(ThreeFieldRecord.class, EncoderWith3FieldsD.INSTANCE);
        // BadgeEncoder casts its input to Message21. Changing either side alone breaks encoding
        // with ClassCastException.
        builder.register(Message21.class, BadgeEncoder.INSTANCE);
        builder.register(Type27.class, Encoder29.INSTANCE);
        builder.register(Payload.class, PayloadEncoder.INSTANCE);
        builder.register(Type28.class, Encoder30.INSTANCE);
        // SpanEncoder casts its input to Message2, so this key must match that cast.
        builder.register(Message2.class, SpanEncoder.INSTANCE);
        builder.register(Type29.class, Encoder31.INSTANCE);
        builder.register(AnnotationImpl.class, FourFieldEncoder.INSTANCE);
        builder.register(Type30.class, Encoder32.INSTANCE);
        builder.register(Type31.class, Encoder33.INSTANCE);
        builder.register(RetentionPolicy.class, Encoder34.INSTANCE);
        builder.register(Type32.class, Encoder35.INSTANCE);
        builder.register(Type33.class, ModelLoadEncoder.INSTANCE);
        builder.register(WeightDialog.class, Encoder36.INSTANCE);
        builder.register(MapEntryFields.class, Encoder37.INSTANCE);
        builder.register(InferenceStats.class, InferenceStatsEncoder.INSTANCE);
        builder.register(Type34.class, DetectionEncoder.INSTANCE);
        builder.register(ThreeFieldValue.class, EncoderWith3FieldsB.INSTANCE);
        builder.register(ValueKey.class, EncoderWith5Fields.INSTANCE);
        // AudioSampleEncoder initializes on this read and builds tags 1 to 3 in DEFAULT mode.
        builder.register(Type35.class, AudioSampleEncoder.INSTANCE);
        builder.register(ThrowingValueObject.class, LocationFixEncoder.INSTANCE);
        builder.register(Type36.class, Encoder38.INSTANCE);
        builder.register(EqualityHolderB.class, Encoder39.INSTANCE);
        builder.register(Type37.class, Encoder40.INSTANCE);
        // The first read of AnchorBoxEncoder.INSTANCE here builds its four tags.
        builder.register(ProtoHeader.class, AnchorBoxEncoder.INSTANCE);
        builder.register(Type38.class, TraceEventEncoder.INSTANCE);
        // ClipEncoder casts its input to Message14. The key here must match.
        builder.register(Message14.class, ClipEncoder.INSTANCE);
        builder.register(Type39.class, UsageRecordEncoder.INSTANCE);
        builder.register(Type40.class, SessionInfoEncoder.INSTANCE);
        builder.register(MessageSeven.class, SevenFieldEncoder.INSTANCE);
        // FragmentSignInTutorialBinding.INSTANCE takes the encoder position like every other
        // second argument, and its class initializes on this read.
        builder.register(Type41.class, FragmentSignInTutorialBinding.INSTANCE);
        builder.register(Type42.class, Encoder41.INSTANCE);
        builder.register(Type43.class, ErrorEventEncoder.INSTANCE);
        builder.register(Type44.class, Encoder42.INSTANCE);
        builder.register(Message12.class, LogRecordEncoder.INSTANCE);
        builder.register(Message7.class, TypedEncoder11.INSTANCE);
        builder.register(Type45.class, ProtoValueEncoder.INSTANCE);
        builder.register(Type46.class, EventEncoder.INSTANCE);
        builder.register(Type47.class, Encoder43.INSTANCE);
        builder.register(SingleFieldPayload.class, SingleFieldEncoderA.INSTANCE);
        builder.register(MessageSix.class, SixFieldEncoderB.INSTANCE);
        builder.register(Type48.class, Encoder44.INSTANCE);
        builder.register(Type49.class, DetectorOptionsEncoder.INSTANCE);
        builder.register(Type50.class, Encoder45.INSTANCE);
        builder.register(ProtoStatus.class, ProtoStatusEncoder.INSTANCE);
        // AnchorPairEncoder sets up tags 1 and 2 on this read.
        builder.register(Type51.class, AnchorPairEncoder.INSTANCE);
        // Message8.INSTANCE, in the encoder position, is read like the others and initializes its
        // class here.
        builder.register(AbstractIndexedIterator.class, Message8.INSTANCE);
        builder.register(Type52.class, Encoder46.INSTANCE);
        builder.register(ProtoOptions.class, LabelTimingEncoder.INSTANCE);
        builder.register(Type53.class, Encoder47.INSTANCE);
        builder.register(Type54.class, Encoder48.INSTANCE);
        builder.register(Type55.class, Encoder49.INSTANCE);
        builder.register(Type56.class, Encoder50.INSTANCE);
        builder.register(Type57.class, Encoder51.INSTANCE);
        builder.register(Type58.class, Encoder52.INSTANCE);
        builder.register(MessageFour.class, TwoFieldEncoder.INSTANCE);
        builder.register(Type59.class, Encoder53.INSTANCE);
        builder.register(Type61.class, Encoder54.INSTANCE);
        // MessageEncoderConfig.INSTANCE is likewise read and its class initialized at this point.
        builder.register(Type62.class, MessageEncoderConfig.INSTANCE);
        builder.register(Type63.class, ImageSetEncoder.INSTANCE);
        builder.register(OpaqueKey.class, OpaqueKeyEncoder.INSTANCE);
        // RouteEncoder casts its input to Message1. Keep this key and that cast the same.
        builder.register(Message1.class, RouteEncoder.INSTANCE);
        // ToastEncoder casts its input to Message19. Keep both in step.
        builder.register(Message19.class, ToastEncoder.INSTANCE);
        builder.register(Type64.class, LabelThresholdsEncoder.INSTANCE);
        builder.register(EventMetrics.class, EventMetricsEncoder.INSTANCE);
        builder.register(TwoFieldPayload.class, EncoderWith2FieldsB.INSTANCE);
        // configure does not undo registrations made before a line that throws.
        builder.register(SingleFieldValue.class, SingleFieldEncoderC.INSTANCE);
    }
}
