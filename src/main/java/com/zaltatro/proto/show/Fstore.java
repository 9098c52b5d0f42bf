package com.zaltatro.proto.show;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Fstore {
    private static Descriptors.Descriptor
            internal_static_com_zaltatro_proto_show_CAppStoreReport_descriptor;
    private static
            GeneratedMessage.FieldAccessorTable
            internal_static_com_zaltatro_proto_show_CAppStoreReport_fieldAccessorTable;
    private static Descriptors.Descriptor
            internal_static_com_zaltatro_proto_show_CGetAppStoreNum_descriptor;
    private static
            GeneratedMessage.FieldAccessorTable
            internal_static_com_zaltatro_proto_show_CGetAppStoreNum_fieldAccessorTable;
    private static Descriptors.Descriptor
            internal_static_com_zaltatro_proto_show_SAppStoreReport_descriptor;
    private static
            GeneratedMessage.FieldAccessorTable
            internal_static_com_zaltatro_proto_show_SAppStoreReport_fieldAccessorTable;
    private static Descriptors.Descriptor
            internal_static_com_zaltatro_proto_show_SGetAppStoreNum_descriptor;
    private static
            GeneratedMessage.FieldAccessorTable
            internal_static_com_zaltatro_proto_show_SGetAppStoreNum_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData =
                {
                        "\n\ffstore.proto\u0012\u0014com.kugou.proto.show\u001a" +
                                "\rfcommon.proto\"#\n\u000fCGetAppStoreNum\u0012\u0010\n\bstoreKey\u0018" +
                                "\u0001 \u0001(\t\"#\n\u000fSGetAppStoreNum\u0012\u0010\n\borderNum\u0018\u0001" +
                                " \u0001(\t\"8\n\u000fCAppStoreReport\u0012\u0010\n\borderNum\u0018\u0001 \u0001" +
                                "(\t\u0012\u0013\n\u000bmd5StoreKey\u0018\u0002 \u0001(\t\"V\n\u000fSAppStoreReport" +
                                "\u0012\f\n\u0004coin\u0018\u0001 \u0001(\u0001\u00125\n\tstoreInfo\u0018\u0002 \u0001" +
                                "(\u000e2\".com.kugou.proto.show.AppStoreInfo*\u0083\u0001\n\fAppStoreInfo\u0012" +
                                "\u0013\n\u000fFX_SERVER_ERROR\u0010\u0001\u0012\u0014\n\u0010ORDER_CODE_ERROR\u0010\u0002\u0012" +
                                "\u0013\n\u000fSTORE_KEY_ERROR\u0010\u0003\u0012\u0010\n\fORDER_DOUBLE\u0010\u0004\u0012" +
                                "\r\n\tKG_ID_NOT\u0010\u0005\u0012\u0012\n\u000eFX_PARAM_ER",
                        "ROR\u0010\u0006"
                };

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        internal_static_com_zaltatro_proto_show_CGetAppStoreNum_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        internal_static_com_zaltatro_proto_show_CGetAppStoreNum_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_com_zaltatro_proto_show_CGetAppStoreNum_descriptor,
                                new String[]{"StoreKey",});
                        internal_static_com_zaltatro_proto_show_SGetAppStoreNum_descriptor =
                                getDescriptor().getMessageTypes().get(1);
                        internal_static_com_zaltatro_proto_show_SGetAppStoreNum_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_com_zaltatro_proto_show_SGetAppStoreNum_descriptor,
                                new String[]{"OrderNum",});
                        internal_static_com_zaltatro_proto_show_CAppStoreReport_descriptor =
                                getDescriptor().getMessageTypes().get(2);
                        internal_static_com_zaltatro_proto_show_CAppStoreReport_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_com_zaltatro_proto_show_CAppStoreReport_descriptor,
                                new String[]{"OrderNum", "Md5StoreKey",});
                        internal_static_com_zaltatro_proto_show_SAppStoreReport_descriptor =
                                getDescriptor().getMessageTypes().get(3);
                        internal_static_com_zaltatro_proto_show_SAppStoreReport_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_com_zaltatro_proto_show_SAppStoreReport_descriptor,
                                new String[]{"Coin", "StoreInfo",});
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        Fcommon.getDescriptor(),}, assigner);
    }

    private Fstore() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface CGetAppStoreNumOrBuilder
            extends MessageOrBuilder {

        String getStoreKey();

        ByteString
        getStoreKeyBytes();

        boolean hasStoreKey();
    }

    public static final class CGetAppStoreNum extends GeneratedMessage implements Fstore.CGetAppStoreNumOrBuilder {
        public static final int STOREKEY_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        public static Parser<CGetAppStoreNum> PARSER = new AbstractParser<CGetAppStoreNum>() {
            public Fstore.CGetAppStoreNum parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Fstore.CGetAppStoreNum(input, extensionRegistry);
            }
        };
        private static final CGetAppStoreNum defaultInstance;

        static {
            defaultInstance = new CGetAppStoreNum(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object storeKey_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private CGetAppStoreNum(Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private CGetAppStoreNum(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static CGetAppStoreNum getDefaultInstance() {
            return defaultInstance;
        }

        public CGetAppStoreNum getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Fstore.internal_static_com_zaltatro_proto_show_CGetAppStoreNum_descriptor;
        }

        public static Fstore.CGetAppStoreNum parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (Fstore.CGetAppStoreNum) PARSER.parseFrom(data);
        }

        public static Fstore.CGetAppStoreNum parseFrom(ByteString data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Fstore.CGetAppStoreNum) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Fstore.CGetAppStoreNum parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (Fstore.CGetAppStoreNum) PARSER.parseFrom(data);
        }

        public static Fstore.CGetAppStoreNum parseFrom(byte[] data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Fstore.CGetAppStoreNum) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Fstore.CGetAppStoreNum parseFrom(InputStream input)
                throws IOException {
            return (Fstore.CGetAppStoreNum) PARSER.parseFrom(input);
        }

        public static Fstore.CGetAppStoreNum parseFrom(InputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.CGetAppStoreNum) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Fstore.CGetAppStoreNum parseDelimitedFrom(InputStream input)
                throws IOException {
            return (Fstore.CGetAppStoreNum) PARSER.parseDelimitedFrom(input);
        }

        public static Fstore.CGetAppStoreNum parseDelimitedFrom(InputStream input,
                                                                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.CGetAppStoreNum) PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Fstore.CGetAppStoreNum parseFrom(CodedInputStream input)
                throws IOException {
            return (Fstore.CGetAppStoreNum) PARSER.parseFrom(input);
        }

        public static Fstore.CGetAppStoreNum parseFrom(CodedInputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.CGetAppStoreNum) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(Fstore.CGetAppStoreNum prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        private void initFields() {
            this.storeKey_ = "";
        }

        public Parser<Fstore.CGetAppStoreNum> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private CGetAppStoreNum(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.bitField0_ |= 1;
                            this.storeKey_ = input.readBytes();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Fstore.internal_static_com_zaltatro_proto_show_CGetAppStoreNum_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Fstore.CGetAppStoreNum.class,
                            Builder.class);
        }

        public boolean hasStoreKey() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public String getStoreKey() {
            Object ref = this.storeKey_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.storeKey_ = s;
            }
            return s;
        }

        public ByteString getStoreKeyBytes() {
            Object ref = this.storeKey_;
            if ((ref instanceof String)) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                this.storeKey_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(1, getStoreKeyBytes());
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream
                        .computeBytesSize(1, getStoreKeyBytes());
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Fstore.CGetAppStoreNumOrBuilder {
            private int bitField0_;
            private Object storeKey_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Fstore.internal_static_com_zaltatro_proto_show_CGetAppStoreNum_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Fstore.internal_static_com_zaltatro_proto_show_CGetAppStoreNum_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Fstore.CGetAppStoreNum.class,
                                Builder.class);
            }

            public Builder clear() {
                super.clear();
                this.storeKey_ = "";
                this.bitField0_ &= -2;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Fstore.internal_static_com_zaltatro_proto_show_CGetAppStoreNum_descriptor;
            }

            public Fstore.CGetAppStoreNum getDefaultInstanceForType() {
                return Fstore.CGetAppStoreNum.getDefaultInstance();
            }

            public Fstore.CGetAppStoreNum build() {
                Fstore.CGetAppStoreNum result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public Fstore.CGetAppStoreNum buildPartial() {
                com.zaltatro.proto.show.Fstore.CGetAppStoreNum result = new com.zaltatro.proto.show.Fstore.CGetAppStoreNum(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 1;
                result.storeKey_ = this.storeKey_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof com.zaltatro.proto.show.Fstore.CGetAppStoreNum))
                    return mergeFrom((com.zaltatro.proto.show.Fstore.CGetAppStoreNum) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Fstore.CGetAppStoreNum other) {
                if (other == com.zaltatro.proto.show.Fstore.CGetAppStoreNum.getDefaultInstance())
                    return this;
                if (other.hasStoreKey()) {
                    this.bitField0_ |= 1;
                    this.storeKey_ = other.storeKey_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Fstore.CGetAppStoreNum parsedMessage = null;
                try {
                    parsedMessage = (Fstore.CGetAppStoreNum) Fstore.CGetAppStoreNum.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Fstore.CGetAppStoreNum) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (Fstore.CGetAppStoreNum.alwaysUseFieldBuilders);
            }

            public boolean hasStoreKey() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public String getStoreKey() {
                Object ref = this.storeKey_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.storeKey_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getStoreKeyBytes() {
                Object ref = this.storeKey_;
                if ((ref instanceof String)) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    this.storeKey_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setStoreKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.storeKey_ = value;
                onChanged();
                return this;
            }

            public Builder clearStoreKey() {
                this.bitField0_ &= -2;
                this.storeKey_ = Fstore.CGetAppStoreNum.getDefaultInstance().getStoreKey();
                onChanged();
                return this;
            }

            public Builder setStoreKeyBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.storeKey_ = value;
                onChanged();
                return this;
            }
        }
    }

    public interface SGetAppStoreNumOrBuilder
            extends MessageOrBuilder {

        String getOrderNum();

        ByteString
        getOrderNumBytes();

        boolean hasOrderNum();
    }

    public static final class SGetAppStoreNum extends GeneratedMessage implements Fstore.SGetAppStoreNumOrBuilder {
        public static final int ORDERNUM_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        public static Parser<SGetAppStoreNum> PARSER = new AbstractParser<SGetAppStoreNum>() {
            public Fstore.SGetAppStoreNum parsePartialFrom(CodedInputStream input,
                                                           ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Fstore.SGetAppStoreNum(input, extensionRegistry);
            }
        };
        private static final SGetAppStoreNum defaultInstance;

        static {
            defaultInstance = new SGetAppStoreNum(
                    true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object orderNum_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SGetAppStoreNum(Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private SGetAppStoreNum(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static SGetAppStoreNum getDefaultInstance() {
            return defaultInstance;
        }

        public SGetAppStoreNum getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Fstore.internal_static_com_zaltatro_proto_show_SGetAppStoreNum_descriptor;
        }

        public static Fstore.SGetAppStoreNum parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (Fstore.SGetAppStoreNum) PARSER.parseFrom(data);
        }

        public static Fstore.SGetAppStoreNum parseFrom(ByteString data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Fstore.SGetAppStoreNum) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Fstore.SGetAppStoreNum parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (Fstore.SGetAppStoreNum) PARSER.parseFrom(data);
        }

        public static Fstore.SGetAppStoreNum parseFrom(byte[] data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Fstore.SGetAppStoreNum) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Fstore.SGetAppStoreNum parseFrom(InputStream input)
                throws IOException {
            return (Fstore.SGetAppStoreNum) PARSER.parseFrom(input);
        }

        public static Fstore.SGetAppStoreNum parseFrom(InputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.SGetAppStoreNum) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Fstore.SGetAppStoreNum parseDelimitedFrom(InputStream input)
                throws IOException {
            return (Fstore.SGetAppStoreNum) PARSER.parseDelimitedFrom(input);
        }

        public static Fstore.SGetAppStoreNum parseDelimitedFrom(InputStream input,
                                                                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.SGetAppStoreNum) PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Fstore.SGetAppStoreNum parseFrom(CodedInputStream input)
                throws IOException {
            return (Fstore.SGetAppStoreNum) PARSER.parseFrom(input);
        }

        public static Fstore.SGetAppStoreNum parseFrom(CodedInputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.SGetAppStoreNum) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(Fstore.SGetAppStoreNum prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        private void initFields() {
            this.orderNum_ = "";
        }

        public Parser<Fstore.SGetAppStoreNum> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SGetAppStoreNum(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.bitField0_ |= 1;
                            this.orderNum_ = input.readBytes();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Fstore.internal_static_com_zaltatro_proto_show_SGetAppStoreNum_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Fstore.SGetAppStoreNum.class,
                            Builder.class);
        }

        public boolean hasOrderNum() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public String getOrderNum() {
            Object ref = this.orderNum_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.orderNum_ = s;
            }
            return s;
        }

        public ByteString getOrderNumBytes() {
            Object ref = this.orderNum_;
            if ((ref instanceof String)) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                this.orderNum_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(
                        1, getOrderNumBytes());
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream
                        .computeBytesSize(1, getOrderNumBytes());
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Fstore.SGetAppStoreNumOrBuilder {
            private int bitField0_;
            private Object orderNum_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Fstore.internal_static_com_zaltatro_proto_show_SGetAppStoreNum_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Fstore.internal_static_com_zaltatro_proto_show_SGetAppStoreNum_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Fstore.SGetAppStoreNum.class,
                                Builder.class);
            }

            public Builder clear() {
                super.clear();
                this.orderNum_ = "";
                this.bitField0_ &= -2;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Fstore.internal_static_com_zaltatro_proto_show_SGetAppStoreNum_descriptor;
            }

            public Fstore.SGetAppStoreNum getDefaultInstanceForType() {
                return Fstore.SGetAppStoreNum.getDefaultInstance();
            }

            public Fstore.SGetAppStoreNum build() {
                Fstore.SGetAppStoreNum result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public Fstore.SGetAppStoreNum buildPartial() {
                com.zaltatro.proto.show.Fstore.SGetAppStoreNum result = new com.zaltatro.proto.show.Fstore.SGetAppStoreNum(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 1;
                result.orderNum_ = this.orderNum_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof com.zaltatro.proto.show.Fstore.SGetAppStoreNum))
                    return mergeFrom((com.zaltatro.proto.show.Fstore.SGetAppStoreNum) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Fstore.SGetAppStoreNum other) {
                if (other == com.zaltatro.proto.show.Fstore.SGetAppStoreNum.getDefaultInstance())
                    return this;
                if (other.hasOrderNum()) {
                    this.bitField0_ |= 1;
                    this.orderNum_ = other.orderNum_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Fstore.SGetAppStoreNum parsedMessage = null;
                try {
                    parsedMessage = (Fstore.SGetAppStoreNum) Fstore.SGetAppStoreNum.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Fstore.SGetAppStoreNum) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (Fstore.SGetAppStoreNum.alwaysUseFieldBuilders);
            }

            public boolean hasOrderNum() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public String getOrderNum() {
                Object ref = this.orderNum_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.orderNum_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getOrderNumBytes() {
                Object ref = this.orderNum_;
                if ((ref instanceof String)) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    this.orderNum_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setOrderNum(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.orderNum_ = value;
                onChanged();
                return this;
            }

            public Builder clearOrderNum() {
                this.bitField0_ &= -2;
                this.orderNum_ = Fstore.SGetAppStoreNum.getDefaultInstance().getOrderNum();
                onChanged();
                return this;
            }

            public Builder setOrderNumBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.orderNum_ = value;
                onChanged();
                return this;
            }
        }
    }

    public interface CAppStoreReportOrBuilder
            extends MessageOrBuilder {

        String getOrderNum();

        ByteString
        getOrderNumBytes();

        boolean hasOrderNum();

        String getMd5StoreKey();

        ByteString
        getMd5StoreKeyBytes();

        boolean hasMd5StoreKey();
    }

    public static final class CAppStoreReport extends GeneratedMessage implements Fstore.CAppStoreReportOrBuilder {
        public static final int ORDERNUM_FIELD_NUMBER = 1;
        public static final int MD5STOREKEY_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        public static Parser<CAppStoreReport> PARSER = new AbstractParser<CAppStoreReport>() {
            public Fstore.CAppStoreReport parsePartialFrom(CodedInputStream input,
                                                           ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Fstore.CAppStoreReport(input, extensionRegistry);
            }
        };
        private static final CAppStoreReport defaultInstance;

        static {
            defaultInstance = new CAppStoreReport(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private Object orderNum_;
        private Object md5StoreKey_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private CAppStoreReport(Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private CAppStoreReport(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static CAppStoreReport getDefaultInstance() {
            return defaultInstance;
        }

        public CAppStoreReport getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Fstore.internal_static_com_zaltatro_proto_show_CAppStoreReport_descriptor;
        }

        public static Fstore.CAppStoreReport parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (Fstore.CAppStoreReport) PARSER.parseFrom(data);
        }

        public static Fstore.CAppStoreReport parseFrom(ByteString data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Fstore.CAppStoreReport) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Fstore.CAppStoreReport parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (Fstore.CAppStoreReport) PARSER.parseFrom(data);
        }

        public static Fstore.CAppStoreReport parseFrom(byte[] data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Fstore.CAppStoreReport) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Fstore.CAppStoreReport parseFrom(InputStream input)
                throws IOException {
            return (Fstore.CAppStoreReport) PARSER.parseFrom(input);
        }

        public static Fstore.CAppStoreReport parseFrom(InputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.CAppStoreReport) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Fstore.CAppStoreReport parseDelimitedFrom(InputStream input)
                throws IOException {
            return (Fstore.CAppStoreReport) PARSER.parseDelimitedFrom(input);
        }

        public static Fstore.CAppStoreReport parseDelimitedFrom(InputStream input,
                                                                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.CAppStoreReport) PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Fstore.CAppStoreReport parseFrom(CodedInputStream input)
                throws IOException {
            return (Fstore.CAppStoreReport) PARSER.parseFrom(input);
        }

        public static Fstore.CAppStoreReport parseFrom(CodedInputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.CAppStoreReport) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(Fstore.CAppStoreReport prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        private void initFields() {
            this.orderNum_ = "";
            this.md5StoreKey_ = "";
        }

        public Parser<Fstore.CAppStoreReport> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private CAppStoreReport(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.bitField0_ |= 1;
                            this.orderNum_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.md5StoreKey_ = input.readBytes();
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Fstore.internal_static_com_zaltatro_proto_show_CAppStoreReport_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Fstore.CAppStoreReport.class,
                            Builder.class);
        }

        public boolean hasOrderNum() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public String getOrderNum() {
            Object ref = this.orderNum_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.orderNum_ = s;
            }
            return s;
        }

        public ByteString getOrderNumBytes() {
            Object ref = this.orderNum_;
            if ((ref instanceof String)) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                this.orderNum_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMd5StoreKey() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public String getMd5StoreKey() {
            Object ref = this.md5StoreKey_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.md5StoreKey_ = s;
            }
            return s;
        }

        public ByteString getMd5StoreKeyBytes() {
            Object ref = this.md5StoreKey_;
            if ((ref instanceof String)) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                this.md5StoreKey_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(
                        1, getOrderNumBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeBytes(2, getMd5StoreKeyBytes());
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream
                        .computeBytesSize(1, getOrderNumBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream
                        .computeBytesSize(2, getMd5StoreKeyBytes());
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Fstore.CAppStoreReportOrBuilder {
            private int bitField0_;
            private Object orderNum_ = "";
            private Object md5StoreKey_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Fstore.internal_static_com_zaltatro_proto_show_CAppStoreReport_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Fstore.internal_static_com_zaltatro_proto_show_CAppStoreReport_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Fstore.CAppStoreReport.class,
                                Builder.class);
            }

            public Builder clear() {
                super.clear();
                this.orderNum_ = "";
                this.bitField0_ &= -2;
                this.md5StoreKey_ = "";
                this.bitField0_ &= -3;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Fstore.internal_static_com_zaltatro_proto_show_CAppStoreReport_descriptor;
            }

            public Fstore.CAppStoreReport getDefaultInstanceForType() {
                return Fstore.CAppStoreReport.getDefaultInstance();
            }

            public Fstore.CAppStoreReport build() {
                Fstore.CAppStoreReport result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public Fstore.CAppStoreReport buildPartial() {
                com.zaltatro.proto.show.Fstore.CAppStoreReport result = new com.zaltatro.proto.show.Fstore.CAppStoreReport(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 1;
                result.orderNum_ = this.orderNum_;
                if ((from_bitField0_ & 0x2) == 2)
                    to_bitField0_ |= 2;
                result.md5StoreKey_ = this.md5StoreKey_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof com.zaltatro.proto.show.Fstore.CAppStoreReport))
                    return mergeFrom((com.zaltatro.proto.show.Fstore.CAppStoreReport) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Fstore.CAppStoreReport other) {
                if (other == com.zaltatro.proto.show.Fstore.CAppStoreReport.getDefaultInstance())
                    return this;
                if (other.hasOrderNum()) {
                    this.bitField0_ |= 1;
                    this.orderNum_ = other.orderNum_;
                    onChanged();
                }
                if (other.hasMd5StoreKey()) {
                    this.bitField0_ |= 2;
                    this.md5StoreKey_ = other.md5StoreKey_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Fstore.CAppStoreReport parsedMessage = null;
                try {
                    parsedMessage = (Fstore.CAppStoreReport) Fstore.CAppStoreReport.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Fstore.CAppStoreReport) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (Fstore.CAppStoreReport.alwaysUseFieldBuilders);
            }

            public boolean hasOrderNum() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public String getOrderNum() {
                Object ref = this.orderNum_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.orderNum_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getOrderNumBytes() {
                Object ref = this.orderNum_;
                if ((ref instanceof String)) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    this.orderNum_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setOrderNum(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.orderNum_ = value;
                onChanged();
                return this;
            }

            public Builder clearOrderNum() {
                this.bitField0_ &= -2;
                this.orderNum_ = Fstore.CAppStoreReport.getDefaultInstance().getOrderNum();
                onChanged();
                return this;
            }

            public Builder setOrderNumBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.orderNum_ = value;
                onChanged();
                return this;
            }

            public boolean hasMd5StoreKey() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public String getMd5StoreKey() {
                Object ref = this.md5StoreKey_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.md5StoreKey_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getMd5StoreKeyBytes() {
                Object ref = this.md5StoreKey_;
                if ((ref instanceof String)) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    this.md5StoreKey_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setMd5StoreKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.md5StoreKey_ = value;
                onChanged();
                return this;
            }

            public Builder clearMd5StoreKey() {
                this.bitField0_ &= -3;
                this.md5StoreKey_ = Fstore.CAppStoreReport.getDefaultInstance().getMd5StoreKey();
                onChanged();
                return this;
            }

            public Builder setMd5StoreKeyBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.md5StoreKey_ = value;
                onChanged();
                return this;
            }
        }
    }

    public interface SAppStoreReportOrBuilder
            extends MessageOrBuilder {

        boolean hasCoin();

        double getCoin();

        boolean hasStoreInfo();

        AppStoreInfo getStoreInfo();
    }

    public static final class SAppStoreReport extends GeneratedMessage implements Fstore.SAppStoreReportOrBuilder {
        public static final int COIN_FIELD_NUMBER = 1;
        public static final int STOREINFO_FIELD_NUMBER = 2;
        public static Parser<SAppStoreReport> PARSER = new AbstractParser<SAppStoreReport>() {
            public Fstore.SAppStoreReport parsePartialFrom(CodedInputStream input,
                                                           ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Fstore.SAppStoreReport(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        private static final SAppStoreReport defaultInstance;

        static {
            defaultInstance = new SAppStoreReport(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        private double coin_;
        private AppStoreInfo storeInfo_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SAppStoreReport(Builder builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private SAppStoreReport(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static SAppStoreReport getDefaultInstance() {
            return defaultInstance;
        }

        public SAppStoreReport getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Fstore.internal_static_com_zaltatro_proto_show_SAppStoreReport_descriptor;
        }

        public static Fstore.SAppStoreReport parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return (Fstore.SAppStoreReport) PARSER.parseFrom(data);
        }

        public static Fstore.SAppStoreReport parseFrom(ByteString data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Fstore.SAppStoreReport) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Fstore.SAppStoreReport parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return (Fstore.SAppStoreReport) PARSER.parseFrom(data);
        }

        public static Fstore.SAppStoreReport parseFrom(byte[] data,
                                                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Fstore.SAppStoreReport) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Fstore.SAppStoreReport parseFrom(InputStream input)
                throws IOException {
            return (Fstore.SAppStoreReport) PARSER.parseFrom(input);
        }

        public static Fstore.SAppStoreReport parseFrom(InputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.SAppStoreReport) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Fstore.SAppStoreReport parseDelimitedFrom(InputStream input)
                throws IOException {
            return (Fstore.SAppStoreReport) PARSER.parseDelimitedFrom(input);
        }

        public static Fstore.SAppStoreReport parseDelimitedFrom(InputStream input,
                                                                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.SAppStoreReport) PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Fstore.SAppStoreReport parseFrom(CodedInputStream input)
                throws IOException {
            return (Fstore.SAppStoreReport) PARSER.parseFrom(input);
        }

        public static Fstore.SAppStoreReport parseFrom(CodedInputStream input,
                                                       ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Fstore.SAppStoreReport) PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(Fstore.SAppStoreReport prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        private void initFields() {
            this.coin_ = 0.0D;
            this.storeInfo_ = AppStoreInfo.FX_SERVER_ERROR;
        }

        public Parser<Fstore.SAppStoreReport> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SAppStoreReport(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 9:
                            this.bitField0_ |= 1;
                            this.coin_ = input.readDouble();
                            break;
                        case 16: {
                            int rawValue = input.readEnum();
                            AppStoreInfo value = AppStoreInfo.valueOf(rawValue);
                            if (value == null) {
                                // keep numbers this version does not know as unknown fields
                                unknownFields.mergeVarintField(2, rawValue);
                            } else {
                                this.bitField0_ |= 2;
                                this.storeInfo_ = value;
                            }
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Fstore.internal_static_com_zaltatro_proto_show_SAppStoreReport_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Fstore.SAppStoreReport.class,
                            Builder.class);
        }

        public boolean hasCoin() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public double getCoin() {
            return this.coin_;
        }

        public boolean hasStoreInfo() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public AppStoreInfo getStoreInfo() {
            return this.storeInfo_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeDouble(1, this.coin_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeEnum(2, this.storeInfo_.getNumber());
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream
                        .computeDoubleSize(1, this.coin_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream
                        .computeEnumSize(2, this.storeInfo_.getNumber());
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Fstore.SAppStoreReportOrBuilder {
            private int bitField0_;
            private double coin_;
            private AppStoreInfo storeInfo_ = AppStoreInfo.FX_SERVER_ERROR;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Fstore.internal_static_com_zaltatro_proto_show_SAppStoreReport_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Fstore.internal_static_com_zaltatro_proto_show_SAppStoreReport_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Fstore.SAppStoreReport.class,
                                Builder.class);
            }

            public Builder clear() {
                super.clear();
                this.coin_ = 0.0D;
                this.bitField0_ &= -2;
                this.storeInfo_ = AppStoreInfo.FX_SERVER_ERROR;
                this.bitField0_ &= -3;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Fstore.internal_static_com_zaltatro_proto_show_SAppStoreReport_descriptor;
            }

            public Fstore.SAppStoreReport getDefaultInstanceForType() {
                return Fstore.SAppStoreReport.getDefaultInstance();
            }

            public Fstore.SAppStoreReport build() {
                Fstore.SAppStoreReport result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public Fstore.SAppStoreReport buildPartial() {
                com.zaltatro.proto.show.Fstore.SAppStoreReport result = new com.zaltatro.proto.show.Fstore.SAppStoreReport(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 1;
                result.coin_ = this.coin_;
                if ((from_bitField0_ & 0x2) == 2)
                    to_bitField0_ |= 2;
                result.storeInfo_ = this.storeInfo_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof com.zaltatro.proto.show.Fstore.SAppStoreReport))
                    return mergeFrom((com.zaltatro.proto.show.Fstore.SAppStoreReport) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Fstore.SAppStoreReport other) {
                if (other == com.zaltatro.proto.show.Fstore.SAppStoreReport.getDefaultInstance())
                    return this;
                if (other.hasCoin()) {
                    setCoin(other.getCoin());
                }
                if (other.hasStoreInfo()) {
                    setStoreInfo(other.getStoreInfo());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Fstore.SAppStoreReport parsedMessage = null;
                try {
                    parsedMessage = (Fstore.SAppStoreReport) Fstore.SAppStoreReport.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Fstore.SAppStoreReport) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            private void maybeForceBuilderInitialization() {
                if (Fstore.SAppStoreReport.alwaysUseFieldBuilders);
            }

            public boolean hasCoin() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public double getCoin() {
                return this.coin_;
            }

            public Builder setCoin(double value) {
                this.bitField0_ |= 1;
                this.coin_ = value;
                onChanged();
                return this;
            }

            public Builder clearCoin() {
                this.bitField0_ &= -2;
                this.coin_ = 0.0D;
                onChanged();
                return this;
            }

            public boolean hasStoreInfo() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public AppStoreInfo getStoreInfo() {
                return this.storeInfo_;
            }

            public Builder setStoreInfo(AppStoreInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.storeInfo_ = value;
                onChanged();
                return this;
            }

            public Builder clearStoreInfo() {
                this.bitField0_ &= -3;
                this.storeInfo_ = AppStoreInfo.FX_SERVER_ERROR;
                onChanged();
                return this;
            }
        }
    }

    public static enum AppStoreInfo
            implements ProtocolMessageEnum {
        FX_SERVER_ERROR(0, 1),
        ORDER_CODE_ERROR(
                1, 2),
        STORE_KEY_ERROR(2, 3),
        ORDER_DOUBLE(3, 4),
        KG_ID_NOT(4, 5),
        FX_PARAM_ERROR(5, 6);

        public static final int FX_SERVER_ERROR_VALUE = 1;
        public static final int ORDER_CODE_ERROR_VALUE = 2;
        public static final int STORE_KEY_ERROR_VALUE = 3;
        public static final int ORDER_DOUBLE_VALUE = 4;
        public static final int KG_ID_NOT_VALUE = 5;
        public static final int FX_PARAM_ERROR_VALUE = 6;
        private static Internal.EnumLiteMap<AppStoreInfo> internalValueMap = new Internal.EnumLiteMap<AppStoreInfo>() {
            public Fstore.AppStoreInfo findValueByNumber(int number) {
                return Fstore.AppStoreInfo.valueOf(number);
            }
        };
        private static final AppStoreInfo[] VALUES = values();
        private final int index;
        private final int value;

        private AppStoreInfo(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public final int getNumber() {
            return this.value;
        }

        public static AppStoreInfo valueOf(int value) {
            switch (value) {
                case 1:
                    return FX_SERVER_ERROR;
                case 2:
                    return ORDER_CODE_ERROR;
                case 3:
                    return STORE_KEY_ERROR;
                case 4:
                    return ORDER_DOUBLE;
                case 5:
                    return KG_ID_NOT;
                case 6:
                    return FX_PARAM_ERROR;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<AppStoreInfo> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) Fstore.getDescriptor().getEnumTypes().get(0);
        }

        public static AppStoreInfo valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }
    }
}
