/*
 * Reads an image through an ImageIO reader chosen by file suffix and vendor package prefix. It
 * then turns the file into a JAI ImageRead node whose layout copies the reader's tile grid, sample
 * model and color model; the color model is switched to an embedded ICC profile when TIFF tag
 * 34675 is present. write sends images back out through a JAI ImageWrite node with a set
 * compression quality. The reader and metadata stored by read are shared with write, which passes
 * that metadata on and, for an output name without a dot, asks ImageIO for the writer paired with
 * that reader, so read must run first. Other helpers split multi-page TIFF files into numbered
 * JPEGs, rescale a TIFF into byte samples, and show the current BufferedImage with an info panel
 * in a dialog or a reusable frame.
 */
package com.belsanex.c3tool.tools;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.event.IIOReadProgressListener;
import javax.imageio.event.IIOReadUpdateListener;
import javax.imageio.event.IIOWriteProgressListener;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RasterFactory;
import javax.media.jai.TileCache;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Image reading, writing, conversion and display helpers based on JAI and ImageIO.
 * usage: java ImageIOTest inputFileName outputFileName
 */
@SuppressWarnings({"SameParameterValue", "unchecked", "rawtypes"})
public class JAITools
{
    // Class Const Fields
    private static final String USAGE = "Usage: java ImageIOTest inputFileName outputFileName";

    // Default quality for write, on ImageIO's 0.0 to 1.0 compression quality scale where higher
    // values keep more detail; it is applied only when the chosen writer supports explicit
    // compression.
    private static final float COMPRESSION_QUALITY = 0.97F;

    // vendor package of the core ImageIO codecs
    private static final String SUN_CORE_VENDOR_PACKAGE = "com.sun.imageio";

    // vendor package of the JAI Image I/O codecs
    private static final String SUN_IMAGIO_VENDOR_PACKAGE = "com.sun.media";


    // Class Fields
    private float mCompression = COMPRESSION_QUALITY;

    // The vendor package from which the codec will be loaded
    private String mVendorPackage = SUN_CORE_VENDOR_PACKAGE;

    // Reader picked by the latest read call; it stays set afterwards, and write falls back to it
    // when the output name has no suffix.
    private ImageReader mReader = null;

    // Metadata of image 0 from the latest read; it is searched for an ICC profile and handed
    // unchanged to the ImageWrite operation, and it is null until read has run.
    private IIOMetadata mMetadata;

    // Created on first use by convertTiffTo8BitTiff and reused by later calls.
    private FileTools fileTool = null;


    // Class JAI ImageView Fields
    public BufferedImage jaiImageViewBufferedImage;

    // Source for convolveImage, writeImageAsTiff and drawImage; each of those either replaces this
    // node or renders it.
    public PlanarImage jaiImageViewPlanarImage;

    // Null until jaiImageViewFrameUpdate first opens it; jaiImageViewFrameClose sets it back to
    // null, so the next update builds a new frame.
    public JFrame jaiImageViewFrame;


    // Holds the info panel above the image panel; drawImage repaints it, so it has to exist before
    // drawImage runs.
    public JPanel jaiImageViewMainPanel;

    // Panel The image to display
    public JPanel jaiImageViewImagePanel;

    // ScrollPanel the Image
    public JScrollPane jaiImageViewImageScrollPanel;

    // OK button
    public Button jaiImageInfoOkButton;



    // Constructor
    public JAITools()
    {
        // create the tile cache
        TileCache cache = JAI.getDefaultInstance().getTileCache();
        // Tile cache capacity in bytes: 67108864 = 64 × 1024 × 1024, i.e. 64 MiB shared by all
        // operations of the default JAI instance.
        long size = 67108864;
        cache.setMemoryCapacity(size);

        // Static JAI setting, so it affects every instance and every later JAI image in this JVM;
        // each new JAITools sets the same 400 × 400 value again.
        JAI.setDefaultTileSize(new Dimension(400, 400));

        // Prints a banner, then for each of seven suffixes whether ImageIO has a registered reader
        // and the class name of the first one; these probes only log and change no state.
        System.out.println("JAI - ");


        // Only the first reader per suffix is named here; when several are installed, read may
        // choose a different one by vendor package.
        Iterator it0 = ImageIO.getImageReadersBySuffix("tiff");
        if (it0.hasNext())
        {
            System.out.println("JAI - TIFF readers exist = True");
            ImageReader reader = (ImageReader)it0.next();
            System.out.println("JAI - TIFF = '" + reader.getClass().getName() + "'");
        }
        else
        {
            System.out.println("JAI - TIFF readers exist = False");
        }

        it0 = ImageIO.getImageReadersBySuffix("gif");
        if (it0.hasNext())
        {
            System.out.println("JAI - GIF readers exist = True");
            ImageReader reader = (ImageReader)it0.next();
            System.out.println("JAI - GIF = '" + reader.getClass().getName() + "'");
        }
        else
        {
            System.out.println("JAI - GIF readers exist = False");
        }

        it0 = ImageIO.getImageReadersBySuffix("jpg");
        if (it0.hasNext())
        {
            System.out.println("JAI - JPG readers exist = True");
            ImageReader reader = (ImageReader)it0.next();
            System.out.println("JAI - JPG = '" + reader.getClass().getName() + "'");
        }
        else
        {
            System.out.println("JAI - JPG readers exist = False");
        }

        it0 = ImageIO.getImageReadersBySuffix("png");
        if (it0.hasNext())
        {
            System.out.println("JAI - PNG readers exist = True");
            ImageReader reader = (ImageReader)it0.next();
            System.out.println("JAI - PNG = '" + reader.getClass().getName() + "'");
        }
        else
        {
            System.out.println("JAI - PNG readers exist = False");
        }

        // BMP reader
        it0 = ImageIO.getImageReadersBySuffix("bmp");
        if (it0.hasNext())
        {
            System.out.println("JAI - BMP readers exist = True");
            ImageReader reader = (ImageReader)it0.next();
            System.out.println("JAI - BMP = '" + reader.getClass().getName() + "'");
        }
        else
        {
            System.out.println("JAI - BMP readers exist = False");
        }

        // PNM reader
        it0 = ImageIO.getImageReadersBySuffix("pnm");
        if (it0.hasNext())
        {
            System.out.println("JAI - PNM readers exist = True");
            ImageReader reader = (ImageReader)it0.next();
            System.out.println("JAI - PNM = '" + reader.getClass().getName() + "'");
        }
        else
        {
            System.out.println("JAI - PNM readers exist = False");
        }

        // WBMP reader
        it0 = ImageIO.getImageReadersBySuffix("wbmp");
        if (it0.hasNext())
        {
            System.out.println("JAI - WBMP readers exist = True");
            ImageReader reader = (ImageReader)it0.next();
            System.out.println("JAI - WBMP = '" + reader.getClass().getName() + "'");
        }
        else
        {
            System.out.println("JAI - WBMP readers exist = False");
        }

        // FlashPix reader
        it0 = ImageIO.getImageReadersBySuffix("FlashPix");
        if (it0.hasNext())
        {
            System.out.println("JAI - FlashPix readers exist = True");
            ImageReader reader = (ImageReader)it0.next();
            System.out.println("JAI - FlashPix = '" + reader.getClass().getName() + "'");
        }
        else
        {
            System.out.println("JAI - FlashPix readers exist = False");
        }

        System.out.println("JAI - ");
    }


    // Builds a JAI ImageRead node for pFileName, with the reader taken from the suffix lookup
    // below and the layout hint taken from that reader's first image. An IOException raised while
    // probing the file is rethrown wrapped in a RuntimeException. Both mReader and mMetadata are
    // left set for write.
    public RenderedImage read(String pFileName)
    {
        try
        {
            // ImageIO 1.0 API: performs a thorough scan of all installed
            // SPI services on the system and registers each discoverable plug-in.
            //
            //In the context of ImageIO this means the that each installed jar that
            // contains ImageReader and/or ImageWriter classes is then registered
            // as a plug in.
            ImageIO.scanForPlugins();

            // Text after the last dot, e.g. "scans/page.tif" gives "tif"; a name without a dot
            // makes lastIndexOf return -1, so the whole name becomes the suffix.
            String suffix = pFileName.substring(pFileName.lastIndexOf(".") + 1);

            System.out.println("suffix = '" + suffix + "'");
            // get all readers for the supplied suffix. we then compare each reader to
            // the supplied vendor package and ask if it's right now
            Iterator readers = ImageIO.getImageReadersBySuffix(suffix);

            System.out.println("exist readers = " + readers.hasNext());


            // Takes readers in ImageIO's order and stops at the first whose class name starts with
            // mVendorPackage. If none matches, the loop ends with mReader holding the last reader
            // listed, so a reader from another package is used instead of failing.
            while (readers.hasNext())
            {
                this.mReader = (ImageReader)readers.next();
                System.out.println("readers = '" + mReader.getClass().getName() + "'");

                if (this.mReader.getClass().getName().
                        startsWith(this.mVendorPackage))
                {
                    break;
                }
            }
            System.out.println("got reader " + mReader);
            // Reached with null only when the iterator was empty and mReader held nothing yet.
            if (mReader == null)
            {
                throw new RuntimeException(
                        "Cannot find associated reader for " + suffix);
            }

            // ImageIO 1.0 API: use a read progress listener for monitoring the
            // progress of reads.
            IIOReadProgressListener listener = new MyReadProgressListener();
            // Prints the start, progress and end events this reader fires for the reads it
            // performs.
            mReader.addIIOReadProgressListener(listener);
            // a read update listener is created but not registered on the reader
            IIOReadUpdateListener updateListener = new MyReadUpdateListener();


            RenderingHints hints = null;

            // ImageIO SPI API: set the input stream for the given reader
            // we pass to the ImageIO interface the java.io.File that
            // represents our image input.
            FileImageInputStream fiis = new FileImageInputStream(
                    new File(pFileName));
            // setInput must come before getImageMetadata and the tile and type queries below,
            // which all read from this stream.
            mReader.setInput(fiis);

            // ImageIO SPI API: get the metadata for the given read
            this.mMetadata = mReader.getImageMetadata(0);
            System.out.println(
                    "got the metadata without error");
            // Stays null unless the metadata carries the ICC tag, in which case the reader's own
            // color model is replaced further down.
            ICC_ColorSpace iccInput = null;
            if (this.mMetadata != null)
            {
                // Only the tree of the first format name reported by the metadata is searched; a
                // tree whose nodes carry no matching "number" attribute yields null, and the
                // reader's color model is kept.
                String[] metadataFormatNames = this.mMetadata.getMetadataFormatNames();
                if (metadataFormatNames != null)
                {
                    // look up TIFF tag 34675 (embedded ICC profile) in the metadata tree
                    String strInputICCProfile = getTiffParam(
                            "34675",
                            (IIOMetadataNode)this.mMetadata.getAsTree(
                                    metadataFormatNames[0]));
                    // The tag value arrives as comma-separated decimal numbers, e.g. "12,200,7",
                    // which stringToByte turns into the raw profile bytes 12, -56, 7.
                    if (strInputICCProfile != null)
                    {
                        System.out.println(
                                "ICC appears to be " + strInputICCProfile);

                        byte[] byteProfile = this.stringToByte(strInputICCProfile);

                        // ICC_Profile.getInstance throws IllegalArgumentException for bytes that
                        // do not form a valid profile; only IOException is caught below, so such a
                        // failure leaves read unwrapped.
                        iccInput = new ICC_ColorSpace(
                                ICC_Profile.getInstance(byteProfile));

                        System.out.println(
                                "apparently got good iccInput");
                    }
                    else
                    {
                        System.out.println(
                                "icc input was null");
                    }
                }
            }
            // ImageIO 1.0 functionality: get the first layer
            int imageIndex = 0;

            // setup our image layout for the read operation
            // we want to explicitly set up the color model and sample
            // model to match what was just set up on the stream.
            ImageLayout im = new ImageLayout();
            // set up tile info
            int tileGridXOffset = mReader.getTileGridXOffset(imageIndex);
            // Tile grid and tile size are copied from the reader so that JAI tiles line up with
            // how the file is stored. ImageReader's default implementation reports an untiled
            // image as one tile, e.g. a 1200 × 800 image gives a single 1200 × 800 tile.
            im.setTileGridXOffset(tileGridXOffset);
            int tileGridYOffset = mReader.getTileGridYOffset(imageIndex);
            im.setTileGridYOffset(tileGridYOffset);

            int tileWidth = mReader.getTileWidth(imageIndex);
            im.setTileWidth(tileWidth);

            int tileHeight = mReader.getTileHeight(imageIndex);
            im.setTileHeight(tileHeight);

            // using ImageIO getRawImageType() to grab a handle on the
            // ImageTypeSpecifier then used to extract the color model and
            // sample model info.

            ImageTypeSpecifier imageType = this.mReader.getRawImageType(imageIndex);

            // getRawImageType may return null; the layout then carries only the tile values, and
            // ImageRead chooses its own color and sample models.
            if (imageType != null)
            {
                ColorModel cm = imageType.getColorModel();

                // The sample model is rebuilt at tile size so that each tile's raster matches
                // tileWidth × tileHeight rather than the whole image.
                SampleModel sm = imageType.getSampleModel().createCompatibleSampleModel(
                        tileWidth, tileHeight);

                if (iccInput != null)
                {
                    // Opaque component color model over the ICC space, without alpha and not
                    // premultiplied, using the sample model's data type; the profile's component
                    // count has to fit the bands of that sample model.
                    cm = RasterFactory.createComponentColorModel(
                            sm.getDataType(),
                            iccInput,
                            false,
                            false,
                            Transparency.OPAQUE);
                }

                im.setColorModel(cm);
                im.setSampleModel(sm);
            }

            // The probe stream is closed here; ImageRead receives the file name as Input below and
            // does not use this stream.
            fiis.close();

            // KEY_IMAGE_LAYOUT makes JAI apply the tile, color and sample settings collected above
            // to the new node.
            hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, im);

            ParameterBlockJAI pbjRead = new ParameterBlockJAI("ImageRead");
            pbjRead.setParameter("Input", pFileName);
            pbjRead.setParameter("Reader", mReader);

            // JAI.create returns a RenderedOp, which is rendered when it is first used, so some
            // decoding errors may appear only when pixels are requested.
            RenderedImage image = JAI.create("ImageRead", pbjRead, hints);

            return image;
        }
        catch (IOException e)
        {
            System.out.println("got io exception " + e);
            // Only IOException is converted here, with the original exception kept as the cause.
            throw new RuntimeException(e);
        }
    }

    // Writes pImage to pFileName through a JAI ImageWrite node. With a dot in the name, the writer
    // is found by suffix as in read; otherwise ImageIO picks the writer paired with mReader, so
    // read must have run first. The writer's default parameters get mCompression when it can
    // compress, and mMetadata from the last read is passed along.
    public void write(RenderedImage pImage, String pFileName)
    {
        ImageWriter writer = null;
        if (pFileName.lastIndexOf(".") != -1)
        {
            String suffix = pFileName.substring(pFileName.lastIndexOf(".") + 1);
            System.out.println("suffix = '" + suffix + "'");

            // get all writers for the supplied suffix. we then compare each writer to
            // the supplied vendor package and ask if it's right now
            Iterator writers = ImageIO.getImageWritersBySuffix(suffix);
            System.out.println("exist readers = " + writers.hasNext());


            // As in read, the first writer from mVendorPackage wins and, failing that, the last
            // one listed is used; the exception below is reached only when no writer at all exists
            // for the suffix.
            while (writers.hasNext())
            {
                writer = (ImageWriter)writers.next();
                System.out.println("writer = '" + writer.getClass().getName() + "'");

                if (writer.getClass().getName().startsWith(this.mVendorPackage))
                {
                    break;
                }
            }
            if (writer == null)
            {
                throw new RuntimeException(
                        "Cannot find writer for suffix " + suffix);
            }
        }
        else
        {
            // ImageIO SPI API: we let ImageIO select the writer that corresponds
            // to the reader.
            writer = ImageIO.getImageWriter(mReader);
        }

        // ImageIO 1.0 API: use a write progress listener for monitoring the
        // progress of writes.
        IIOWriteProgressListener listener = this.new MyWriteProgressListener();
        // Write progress is printed through the inner listener, created with this.new because it
        // is an inner class bound to this instance.
        writer.addIIOWriteProgressListener(listener);

        // set our compression level here for writing
        System.out.println("Set the compression level");
        ImageWriteParam writeParam = writer.getDefaultWriteParam();
        // Explicit mode is set only for writers that can compress; for any other writer the
        // default parameters are passed unchanged.
        if (writeParam.canWriteCompressed())
        {
            writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            // the quality is only set when the writer reports a compression type
            if (writeParam.getCompressionType() != null)
            {
                // A writer offering several compression types has none selected by default, and
                // ImageWriteParam then refuses a quality setting with IllegalStateException; the
                // null check above keeps this call from that case.
                writeParam.setCompressionQuality(this.mCompression);
            }
        }

        // ImageIO SPI API: build our parameter block with the source, output,
        // metadata, write parameters and writer.
        System.out.println("Set parameters including ImageWriter");
        ParameterBlockJAI pbjWrite = new ParameterBlockJAI("ImageWrite");
        pbjWrite.addSource(pImage);
        pbjWrite.setParameter("Output", pFileName);
        // Metadata from the last read; it is null if read was never called on this instance.
        pbjWrite.setParameter("ImageMetadata", this.mMetadata);
        pbjWrite.setParameter("WriteParam", writeParam);
        pbjWrite.setParameter("Writer", writer);

        // write it out.
        System.out.println("Write the image");

        // No rendering hints are passed, and the returned node is not kept.
        JAI.create("ImageWrite", pbjWrite, null);
    }



    // Expects exactly an input and an output name and copies one into the other; the output suffix
    // picks the writer, so "page.tif page.png" reads a TIFF and writes a PNG.
    public static void main(String[] pArgs) throws Throwable
    {
        if (pArgs.length != 2)
        {
            throw new IllegalArgumentException(USAGE);
        }

        String inputFileName = pArgs[0];
        String outputFileName = pArgs[1];

        JAITools io = new JAITools();
        RenderedImage image = io.read(inputFileName);
        io.write(image, outputFileName);
    }


    //
    // Code to convert the string of tag values to byte[] for embedded ICC
    //
    private byte[] stringToByte(String pStr)
    {
        // Splits on commas only, and the array is sized by the token count, so "12,200,7" gives
        // three bytes.
        StringTokenizer tokenizer = new StringTokenizer(pStr, ",");
        byte[] ret = new byte[tokenizer.countTokens()];
        int off = 0;

        while (tokenizer.hasMoreTokens())
        {
            // Integer.parseInt does not trim, so a token with spaces such as " 7" throws
            // NumberFormatException.
            int intVal = Integer.parseInt(tokenizer.nextToken());
            // Maps unsigned values to Java's signed byte: 200 becomes 200 - 256 = -56, while 12
            // stays 12; values above 255 wrap, e.g. 300 becomes 44.
            ret[off] = (intVal > 127 ? (byte)(intVal - 256) : (byte)intVal);

            off++;
        }

        return ret;
    }


    //
    // Code to recursively traverse the metadata tree, looking for the indicated
    // param.
    //
    private String getTiffParam(String pParam,
                                IIOMetadataNode pTree)
    {
        // first we check this node and see if it contains our tag we want.
        String num = pTree.getAttribute("number");
        // Pre-order, depth-first search: this node is checked before its children, so the first
        // match in document order is returned; the null check covers nodes without a "number"
        // attribute.
        if (num != null && num.equals(pParam))
        {
            NodeList list = pTree.getChildNodes();
            // A matching node must have a first child carrying a "value" attribute; that
            // attribute's text is returned as is, without parsing.
            IIOMetadataNode node = (IIOMetadataNode)list.item(0);
            NamedNodeMap attributes = node.getAttributes();
            Node n = attributes.getNamedItem("value");
            String val = n.getNodeValue();

            return val;
        }

        // if we got here, check the children
        NodeList list = pTree.getChildNodes();
        int length = list.getLength();
        // Children are searched in order, and the first non-null result ends the search; a subtree
        // with no match returns null.
        for (int i = 0; i < length; i++)
        {
            String ret = getTiffParam(pParam, (IIOMetadataNode)list.item(i));
            if (ret != null)
            {
                return ret;
            }
        }

        return null;
    }


    // Wraps any RenderedImage as a PlanarImage and copies its pixels into a new BufferedImage,
    // which renders the whole image into memory.
    public BufferedImage getBufferedImageFromRenderedImage(RenderedImage renderedImage)
    {
        return PlanarImage.wrapRenderedImage(renderedImage).getAsBufferedImage();
    }


    // Writes every page of a TIFF file as a separate JPEG, named after the input file plus a
    // 1-based page number. It uses the first TIFF reader and first JPG writer that ImageIO lists;
    // next() throws NoSuchElementException if either is missing.
    public void convertTiffToJpg(String inFilePathAndName, String outFolder) throws IOException
    {
        System.out.println("outFolder = '" + outFolder + "'");

        ImageReader reader = (ImageReader)ImageIO.getImageReadersByFormatName("tiff").next();
        ImageInputStream iis = ImageIO.createImageInputStream(new File(inFilePathAndName));
        // seekForwardOnly false lets getNumImages(true) scan the whole file and lets read(i) go to
        // any page.
        reader.setInput(iis, false);
        ImageWriter writer = (ImageWriter)ImageIO.getImageWritersByFormatName("jpg").next();

        // The name is taken from after the last "/" or "\" up to the last "." (e.g. "/a/scan.tif" gives
        // "scan"); it needs a dot after the last slash.
        String filename = inFilePathAndName.substring(Math.max(inFilePathAndName.lastIndexOf("/"), inFilePathAndName.lastIndexOf("\\")) + 1, inFilePathAndName.lastIndexOf("."));
        System.out.println("filename = '" + filename + "'");

        for (int i = 0; i < reader.getNumImages(true); i++)
        {
            BufferedImage image = reader.read(i);

            // outFolder is concatenated without a separator, so it must end with one: "/out/" with
            // "scan" and page index 0 gives "/out/scan_1.jpg".
            String outputFilePathAndName = outFolder + filename + "_" + (i + 1) + ".jpg";
            System.out.println("outputFilePathAndName = '" + outputFilePathAndName + "'");
            ImageOutputStream ios = ImageIO.createImageOutputStream(new File(outputFilePathAndName));
            // One writer serves every page; its output is switched to a fresh stream for each
            // page, and that stream is closed once the page is written.
            writer.setOutput(ios);
            writer.write(image);
            ios.close();
        }
        // The input stream is closed and the reader disposed only after the last page; an
        // exception on any page skips both steps.
        iis.close();
        reader.dispose();
    }

    // Loads a TIFF with JAI fileload, multiplies each sample by 0.0625, converts the result to
    // byte samples and stores it as TIFF under the same file name in outFolder. When the display
    // flags are set, the input and then the rescaled image are shown first, and the dialog path
    // blocks until the user closes each dialog.
    public void convertTiffTo8BitTiff(String inFilePathAndName, String outFolder) throws IOException
    {
        System.out.println("outFolder = '" + outFolder + "'");
        if (this.fileTool == null)
        {
            this.fileTool = new FileTools();
        }

        String filename = this.fileTool.getFilefromPathString(inFilePathAndName);
        System.out.println("filename = '" + filename + "'");

        String outputFilePathAndName = this.fileTool.appendPathAndName(outFolder, filename, FileTools.javaFileSeparator);
        System.out.println("outputFilePathAndName = '" + outputFilePathAndName + "'");

        PlanarImage inputImage = JAI.create("fileload", inFilePathAndName);
        // Each display branch sets the current BufferedImage and the file info before opening the
        // view; setImageInfo reads that image, so the order of these steps matters.
        if (this.jaiImageViewDisplayInDialog)
        {
            this.jaiImageInfoFilePath = this.fileTool.removeFilefromPathString(inFilePathAndName);
            this.jaiImageInfoFileName = filename;
            this.jaiImageViewBufferedImage = inputImage.getAsBufferedImage();
            this.setImageInfo();
            this.jaiImageViewDialogOpen();
        }

        if (this.jaiImageViewDisplayInFrame)
        {
            this.jaiImageInfoFilePath = this.fileTool.removeFilefromPathString(inFilePathAndName);
            this.jaiImageInfoFileName = filename;
            this.jaiImageViewBufferedImage = inputImage.getAsBufferedImage();
            this.setImageInfo();
            this.jaiImageViewFrameUpdate();
        }

        // JAI rescale computes dst = src × constant + offset, and a one-element array applies to
        // every band. Here the constant is 0.0625 (1/16) and the offset is 0, so a sample of 4000
        // becomes 250 and one of 4095 becomes 255.9375.
        double[] subtract = new double[1];
        subtract[0] = 0.0D;

        double[] divide = new double[1];
        divide[0] = 0.0625D;

        ParameterBlock pbRescale = new ParameterBlock();
        // Order matters: the first array added is the multiplier and the second is the offset.
        pbRescale.add(divide);
        pbRescale.add(subtract);
        pbRescale.addSource(inputImage);

        PlanarImage outputImage = JAI.create("rescale", pbRescale, null);
        // setImageInfo is not called for the rescaled image, so the info panel keeps the size and
        // color values taken from the input image.
        if (this.jaiImageViewDisplayInDialog)
        {
            this.jaiImageInfoFilePath = this.fileTool.removeFilefromPathString(inFilePathAndName);
            this.jaiImageInfoFileName = filename;
            this.jaiImageViewBufferedImage = outputImage.getAsBufferedImage();
            this.jaiImageViewDialogOpen();
        }

        if (this.jaiImageViewDisplayInFrame)
        {
            this.jaiImageInfoFilePath = this.fileTool.removeFilefromPathString(inFilePathAndName);
            this.jaiImageInfoFileName = filename;
            this.jaiImageViewBufferedImage = outputImage.getAsBufferedImage();
            this.jaiImageViewFrameUpdate();
        }

        // convert to byte data type
        ParameterBlock pbConvert = new ParameterBlock();
        pbConvert.addSource(outputImage);
        // 0 is the value of DataBuffer.TYPE_BYTE, so "format" casts the rescaled samples to 8-bit.
        pbConvert.add(0);

        outputImage = JAI.create("format", pbConvert);

        // filestore writes the byte image as TIFF to the path built from outFolder and the input's
        // file name.
        JAI.create("filestore", outputImage, outputFilePathAndName, "TIFF");
    }


    // ------------------------------------------------------------------------
    // ------------------- Inner classes --------------------------------------
    // ------------------------------------------------------------------------

    // prints out the progress of image reads
    class MyReadProgressListener implements IIOReadProgressListener
    {
        public MyReadProgressListener()
        {
        }

        public void imageStarted(ImageReader source)
        {
            System.out.println("reader imageStarted");
        }

        public void imageComplete(ImageReader source)
        {
            System.out.println("reader imageComplete");
        }

        /**
         * ImageIO reports percentageDone from 0 to 100, not from 0 to 1.
         */
        public void imageProgress(ImageReader source, float percentageDone)
        {
            System.out.println("reader imageProgress is " + percentageDone);
        }

        /**
         * Fired at the start of each image with its index, e.g. 0 for the first page.
         */
        @Override
        public void imageStarted(ImageReader source, int imageIndex)
        {
            System.out.println(
                    "reader imageStarted - imageIndex " + imageIndex);
        }

        @Override
        public void readAborted(ImageReader source)
        {
            System.out.println(
                    "readAborted");
        }

        @Override
        public void sequenceComplete(ImageReader source)
        {
            System.out.println(
                    "reader sequenceComplete");
        }

        @Override
        public void sequenceStarted(ImageReader source, int minIndex)
        {
            // minIndex is the first image index of a multi-image read sequence.
            System.out.println(
                    "reader sequenceStarted - minIndex " + minIndex);
        }

        @Override
        public void thumbnailComplete(ImageReader source)
        {
            System.out.println(
                    "reader thumbnailComplete");
        }

        @Override
        public void thumbnailProgress(ImageReader source, float percentageDone)
        {
            System.out.println(
                    "reader thumbnailProgress is " + percentageDone);
        }

        @Override
        public void thumbnailStarted(ImageReader source, int imageIndex,
                                     int thumbnailIndex)
        {
            // Thumbnail events carry both the image index and the thumbnail index within that
            // image.
            System.out.println(
                    "reader thumbnailStarted - imageIndex " + imageIndex
                    + " thumbnailIndex " + thumbnailIndex);
        }
    }

    // prints out the progress of image writes
    class MyWriteProgressListener implements IIOWriteProgressListener
    {
        public MyWriteProgressListener()
        {
        }

        public void imageComplete(ImageWriter source)
        {
            System.out.println("writer imageComplete");
        }

        public void imageProgress(ImageWriter source, float percentageDone)
        {
            // Same 0 to 100 scale as the read listener.
            System.out.println("writer imageProgress is " + percentageDone);
        }

        public void imageStarted(ImageWriter source, int imageIndex)
        {
            // The index is received but not printed, so every image of a sequence logs the same
            // line.
            System.out.println("writer imageStarted");
        }

        @Override
        public void thumbnailComplete(ImageWriter source)
        {
            System.out.println(
                    "writer thumbnailComplete");
        }

        @Override
        public void thumbnailProgress(ImageWriter source, float percentageDone)
        {
            System.out.println(
                    "writer thumbnailProgress is " + percentageDone);
        }

        @Override
        public void thumbnailStarted(ImageWriter source, int imageIndex,
                                     int thumbnailIndex)
        {
            System.out.println(
                    "writer thumbnailStarted - imageIndex " + imageIndex
                    + " thumbnailIndex " + thumbnailIndex);
        }

        @Override
        public void writeAborted(ImageWriter source)
        {
            System.out.println(
                    "writeAborted");
        }
    }

    // prints out when portions of the image read have been updated
    class MyReadUpdateListener implements IIOReadUpdateListener
    {
        public MyReadUpdateListener()
        {
        }

        @Override
        public void imageUpdate(ImageReader source, BufferedImage theImage,
                                int minX, int minY, int width, int height,
                                int periodX, int periodY, int[] bands)
        {
            // Prints only the updated region's origin and size; periods and bands are ignored.
            System.out.println("reader imageUpdate at [ " + minX + ", " + minY
                    + "] rect [" + width
                    + ", " + height + "] ");
        }

        @Override
        public void passComplete(ImageReader source, BufferedImage theImage)
        {
            System.out.println(
                    "reader passComplete");
        }

        @Override
        public void passStarted(ImageReader source, BufferedImage theImage, int pass,
                                int minPass, int maxPass, int minX, int minY, int periodX, int periodY, int[] bands)
        {
            // Pass events belong to multi-pass decoding; the pass numbers and region are not
            // printed.
            System.out.println(
                    "reader passStarted");
        }

        @Override
        public void thumbnailPassComplete(ImageReader source, BufferedImage theThumbnail)
        {
            System.out.println(
                    "reader thumbnailPassComplete");
        }

        @Override
        public void thumbnailPassStarted(ImageReader source, BufferedImage theThumbnail,
                                         int pass, int minPass, int maxPass, int minX, int minY, int periodX, int periodY,
                                         int[] bands)
        {
            System.out.println(
                    "reader thumbnailPassStarted");
        }

        @Override
        public void thumbnailUpdate(ImageReader source, BufferedImage theThumbnail,
                                    int minX, int minY, int width, int height, int periodX, int periodY, int[] bands)
        {
            System.out.println(
                    "reader thumbnailUpdate");
        }
    }

    // Fixed size in pixels of the image area used by both the frame and the dialog; larger images
    // scroll inside it.
    public int jaiImageViewImageDispalySizeX = 600;
    public int jaiImageViewImageDispalySizeY = 400;

    // When true, convertTiffTo8BitTiff shows each image in a modal dialog.
    public boolean jaiImageViewDisplayInDialog = false;
    // When true, convertTiffTo8BitTiff shows each image in the shared frame.
    public boolean jaiImageViewDisplayInFrame = false;
    // Makes jaiImageViewFrameUpdate spin after showing an image until another thread clears
    // jaiImageViewDisplayInFrameWaiting.
    public boolean jaiImageViewDisplayInFrameWaitOk = false;
    // volatile so the spinning thread sees the false written by another thread; without it the
    // loop could keep reading a cached true.
    public volatile boolean jaiImageViewDisplayInFrameWaiting = false;


    // create the image and display it
    private void createBufferedImages()
    {
        // create the image
        ParameterBlock pb = new ParameterBlock();
        // fileload with a relative name, so the file is looked up against the working directory.
        pb.add("test.jpg");

        this.jaiImageViewPlanarImage = JAI.create("fileload", pb);

        // drawImage repaints jaiImageViewMainPanel, so the frame must already be open when this
        // runs.
        this.drawImage();
    }

    // Builds the info panel, a scroll pane inside a fixed-size image panel, and a frame holding
    // both, then fills the scroll pane through jaiImageViewFrameUpdate. jaiImageViewBufferedImage
    // must be set first because the frame's size is taken from it.
    public void jaiImageViewFrameOpen()
    {
        // Built first because the main panel below places jaiImageInfoPanel at NORTH.
        this.jaiImageInfoPanelLayoutMake();

        this.jaiImageViewImageScrollPanel = new JScrollPane();
        this.jaiImageViewImageScrollPanel.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.jaiImageViewImageScrollPanel.setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        this.jaiImageViewImagePanel = new JPanel();
        Dimension size = new Dimension(jaiImageViewImageDispalySizeX, jaiImageViewImageDispalySizeY);
        this.jaiImageViewImagePanel.setSize(size);
        this.jaiImageViewImagePanel.setMaximumSize(size);
        this.jaiImageViewImagePanel.setMinimumSize(size);
        this.jaiImageViewImagePanel.setPreferredSize(size);
        this.jaiImageViewImagePanel.setLayout(new BorderLayout());
        this.jaiImageViewImagePanel.add(this.jaiImageViewImageScrollPanel, BorderLayout.CENTER);

        // create the main panel
        this.jaiImageViewMainPanel = new JPanel();
        this.jaiImageViewMainPanel.setLayout(new BorderLayout());
        this.jaiImageViewMainPanel.add(this.jaiImageInfoPanel, BorderLayout.NORTH);
        this.jaiImageViewMainPanel.add(this.jaiImageViewImagePanel, BorderLayout.CENTER);

        // create the frame
        this.jaiImageViewFrame = new JFrame("jai Image View");
        // The frame starts at the image's pixel size, e.g. 2000 × 1500 for a 2000 × 1500 image,
        // while the image area inside it stays fixed at jaiImageViewImageDispalySizeX ×
        // jaiImageViewImageDispalySizeY.
        this.jaiImageViewFrame.setSize(this.jaiImageViewBufferedImage.getWidth(), this.jaiImageViewBufferedImage.getHeight());

        // add the main panel to the frame
        this.jaiImageViewFrame.add(this.jaiImageViewMainPanel);

        // Closing this frame ends the whole JVM, not just the view.
        this.jaiImageViewFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.jaiImageViewFrame.setVisible(true);

        // The frame now exists, so this call takes the update path instead of opening a new frame.
        this.jaiImageViewFrameUpdate();
    }

    // show the current image in the frame, opening the frame if needed
    public void jaiImageViewFrameUpdate()
    {
        // The first call opens the frame, which calls this method once more to show the image; the
        // return keeps the update from running twice.
        if (this.jaiImageViewFrame == null)
        {
            this.jaiImageViewFrameOpen();
            return;
        }

        // The old label is removed and a new one wraps the current BufferedImage, so each update
        // shows whatever jaiImageViewBufferedImage holds at that moment.
        this.jaiImageViewImageScrollPanel.getViewport().removeAll();

        this.jaiImageViewImageScrollPanel.setViewportView(new JLabel(new ImageIcon(this.jaiImageViewBufferedImage)));

        // Copies the file name and path into the text fields and recomputes the size text.
        this.jaiImageInfoPanelComponentsUpdate();


        // busy-wait until another thread clears the waiting flag
        if (this.jaiImageViewDisplayInFrameWaitOk)
        {
            // Set true here and cleared only by another thread; the loop has no sleep, so the
            // caller stays busy until then and never returns if it is the thread meant to clear
            // the flag.
            this.jaiImageViewDisplayInFrameWaiting = true;

            while (this.jaiImageViewDisplayInFrameWaiting)
            {
                }
        }
    }

    // Shows the current image with a fresh info panel in a modal JOptionPane message dialog with
    // no parent, returning only after the user closes it. New components are built on each call,
    // and jaiImageInfoPanel and the text field references are replaced by the ones made for this
    // dialog.
    public void jaiImageViewDialogOpen()
    {
        JPanel jaiImageViewPanel = new JPanel();

        this.jaiImageInfoPanelLayoutMake();

        JLabel jLabel = new JLabel(new ImageIcon(this.jaiImageViewBufferedImage));
        JScrollPane scrollPanel = new JScrollPane(jLabel);
        scrollPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        JPanel mainPanel = new JPanel();
        Dimension size = new Dimension(jaiImageViewImageDispalySizeX, jaiImageViewImageDispalySizeY);
        mainPanel.setSize(size);
        mainPanel.setMaximumSize(size);
        mainPanel.setMinimumSize(size);
        mainPanel.setPreferredSize(size);
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(scrollPanel, BorderLayout.CENTER);

        jaiImageViewPanel.setLayout(new BorderLayout());
        jaiImageViewPanel.add(this.jaiImageInfoPanel, BorderLayout.NORTH);
        jaiImageViewPanel.add(mainPanel, BorderLayout.CENTER);

        // create the dialog
        JOptionPane.showMessageDialog(
                null,
                jaiImageViewPanel);
    }

    // Hides and disposes the frame, then clears the references so the next jaiImageViewFrameUpdate
    // creates a new frame; a frame must be open when this is called.
    public void jaiImageViewFrameClose()
    {
        this.jaiImageViewFrame.setVisible(false);
        this.jaiImageViewMainPanel = null;
        this.jaiImageViewFrame.dispose();
        this.jaiImageViewFrame = null;
    }

    // apply the filter to the image
    private void convolveImage(KernelJAI kernel)
    {
        // Adds a convolve node on top of the current planar image, so repeated calls stack
        // kernels; the kernel comes from the caller.
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(this.jaiImageViewPlanarImage);
        pb.add(kernel);

        this.jaiImageViewPlanarImage = JAI.create("convolve", pb, null);

        // render it
        this.drawImage();
    }

    // write the file to disk
    private void writeImageAsTiff()
    {
        // filestore parameters in order: file name, format name, encode parameters (null for
        // defaults), and the flag for checking the file locally; the name is relative to the
        // working directory.
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(this.jaiImageViewPlanarImage);
        pb.add("target.tiff");
        pb.add("tiff");
        pb.add(null);
        pb.add(true);

        this.jaiImageViewPlanarImage = JAI.create("filestore", pb, null);
    }

    // render the image as a BufferedImage
    private void drawImage()
    {
        // getAsBufferedImage renders the whole planar image into a new copy, which becomes the
        // image shown by later view calls.
        this.jaiImageViewBufferedImage = this.jaiImageViewPlanarImage.getAsBufferedImage();

        Graphics g = this.jaiImageViewBufferedImage.createGraphics();
        g.drawImage(this.jaiImageViewBufferedImage, 0, 0, null);
        g.dispose();

        // Needs jaiImageViewMainPanel, so a frame must be open.
        this.jaiImageViewMainPanel.repaint();
    }

    // render the image when updated
    public void paintComponent(Graphics g)
    {
        // Draws at the origin with the main panel as image observer.
        g.drawImage(this.jaiImageViewBufferedImage, 0, 0, this.jaiImageViewMainPanel);
    }


    // Fixed size of the info panel area, 600 × 100 pixels.
    public int imageInfoPanelSizeX = 600;
    public int imageInfoPanelSizeY = 100;
    // Title shown in the info panel's border.
    public String imageInfoPanelTitleSt = " Image Info ";

    // Each info row has a label text and a value; the values are copied into the panel when it is
    // built.
    public String jaiImageInfoFilePathLabelSt = "File Path";
    private JTextField jaiImageInfoFilePathTextField;
    public String jaiImageInfoFilePath = "";

    public String jaiImageInfoFileNameLabelSt = "File Name";
    private JTextField jaiImageInfoFileNameTextField;
    public String jaiImageInfoFileName = "";

    public String jaiImageInfoSizeLabelSt = "Size";
    // Text for the size row, built as "width,height", e.g. "1024,768".
    private String jaiImageInfoSizeSt = "";
    public int jaiImageInfoSizeX = 0;
    public int jaiImageInfoSizeY = 0;

    public String jaiImageInfoColorModelLabelSt = "ColorModel";
    public String jaiImageInfoColorModelSt = "";

    public String jaiImageInfoAlphaPremultipliedLabelSt = "Alpha Premultiplied";
    private String jaiImageInfoAlphaPremultipliedSt = "";
    public boolean jaiImageInfoAlphaPremultiplied = false;

    public String jaiImageInfoPropertiesLabelSt = "Properties";
    public String jaiImageInfoPropertiesSt = "";

    public String jaiImageInfoColorModelPixelSizeLabelSt = "ColorModel PixelSize";
    public int jaiImageInfoColorModelPixelSize = 0;


    // Rebuilt by every jaiImageInfoPanelLayoutMake call; the frame and the dialog each place
    // whichever instance is current at that time.
    public JPanel jaiImageInfoPanel;
    public JScrollPane jaiImageViewInfoPanelListScrollPanel;
    public JPanel jaiImageViewInfoPanelListScrollPanelViewPort;


    // Copies width, height, color model text, alpha flag, property list and pixel size from
    // jaiImageViewBufferedImage into the info fields. The image must be set first, and the panel
    // shows these values only when it is built or updated afterwards.
    public void setImageInfo()
    {
        this.jaiImageInfoSizeX = this.jaiImageViewBufferedImage.getWidth();
        this.jaiImageInfoSizeY = this.jaiImageViewBufferedImage.getHeight();

        this.jaiImageInfoColorModelSt = this.jaiImageViewBufferedImage.getColorModel().toString();

        this.jaiImageInfoAlphaPremultiplied = this.jaiImageViewBufferedImage.isAlphaPremultiplied();
        if (this.jaiImageInfoAlphaPremultiplied)
        {
            this.jaiImageInfoAlphaPremultipliedSt = "True";
        }
        else
        {
            this.jaiImageInfoAlphaPremultipliedSt = "False";
        }

        this.jaiImageInfoPropertiesSt = this.getPropertyValues();

        if (this.jaiImageViewBufferedImage.getColorModel() != null)
        {
            // Pixel size is the color model's bits per pixel, e.g. 24 for three 8-bit bands.
            this.jaiImageInfoColorModelPixelSize = this.jaiImageViewBufferedImage.getColorModel().getPixelSize();
        }
    }

    private String getPropertyValues()
    {
        // BufferedImage.getPropertyNames returns null when the image has no properties; the check
        // below then leaves an empty string.
        String[] names = this.jaiImageViewBufferedImage.getPropertyNames();

        String valuesSt = "";

        if (names != null)
        {
            for (int i = 0; i < names.length; i++)
            {
                // Adds one line per property in the form name = value, each ending with a newline.
                valuesSt += names[i] + " = " + this.jaiImageViewBufferedImage.getProperty(names[i]) + "\n";
            }
        }

        return valuesSt;
    }

    // Builds jaiImageInfoPanel: a titled border around a scroll pane whose view holds the form
    // from jaiImageInfoPanelLayoutBuild, inside a panel pinned to imageInfoPanelSizeX ×
    // imageInfoPanelSizeY. Any exception is printed and swallowed, leaving the panel as far as it
    // got.
    private void jaiImageInfoPanelLayoutMake()
    {
        try
        {
            this.jaiImageInfoPanel = new JPanel();
            // Border: 5 pixels above and 2 on the other sides, then a left-top title in the
            // panel's default font name and size forced to plain style, then 2 pixels of inner
            // padding.
            this.jaiImageInfoPanel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(5, 2, 2, 2),
                    BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(
                                    null, this.imageInfoPanelTitleSt,
                                    TitledBorder.LEFT, TitledBorder.TOP,
                                    new Font(this.jaiImageInfoPanel.getFont().getFontName(),
                                            Font.PLAIN,
                                            this.jaiImageInfoPanel.getFont().getSize())),
                            BorderFactory.createEmptyBorder(2, 2, 2, 2))));

            this.jaiImageViewInfoPanelListScrollPanelViewPort = new JPanel();
            this.jaiImageViewInfoPanelListScrollPanelViewPort.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            this.jaiImageViewInfoPanelListScrollPanelViewPort.setLayout(
                    new BoxLayout(this.jaiImageViewInfoPanelListScrollPanelViewPort,
                            BoxLayout.Y_AXIS));
            // Left alignment keeps the form at the left edge of the vertical box layout.
            this.jaiImageViewInfoPanelListScrollPanelViewPort.setAlignmentX(JComponent.LEFT_ALIGNMENT);

            JComponent panel = this.jaiImageInfoPanelLayoutBuild();
            this.jaiImageViewInfoPanelListScrollPanelViewPort.add(panel);


            this.jaiImageViewInfoPanelListScrollPanel = new JScrollPane(this.jaiImageViewInfoPanelListScrollPanelViewPort);

            this.jaiImageViewInfoPanelListScrollPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            // The preferred size is the image's width and height from setImageInfo; the fixed 600
            // × 100 panel below bounds the visible area, and scroll bars appear as needed.
            this.jaiImageViewInfoPanelListScrollPanel.setPreferredSize(new Dimension(this.jaiImageInfoSizeX,
                    this.jaiImageInfoSizeY));
            this.jaiImageViewInfoPanelListScrollPanel.setHorizontalScrollBarPolicy(
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            this.jaiImageViewInfoPanelListScrollPanel.setVerticalScrollBarPolicy(
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);


            JPanel mainPanel = new JPanel();
            Dimension size = new Dimension(this.imageInfoPanelSizeX, this.imageInfoPanelSizeY);
            mainPanel.setSize(size);
            mainPanel.setMaximumSize(size);
            mainPanel.setMinimumSize(size);
            mainPanel.setPreferredSize(size);
            mainPanel.setLayout(new BorderLayout());
            mainPanel.add(this.jaiImageViewInfoPanelListScrollPanel, BorderLayout.CENTER);

            this.jaiImageInfoPanel.setLayout(new BorderLayout());
            this.jaiImageInfoPanel.add(mainPanel, BorderLayout.CENTER);
        }
        catch (Exception e)
        {
            System.out.println("Error : " + e.toString());
        }
    }

    // Lays out seven label rows with JGoodies Forms and returns the resulting panel; the text
    // fields must exist before they are added, so they are created at the start.
    private JComponent jaiImageInfoPanelLayoutBuild()
    {
        System.out.println("JAITools jaiImageInfoPanelLayoutBuild Begin");

        this.jaiImageInfoPanelComponentsInit();

        // Columns: label, "=" and value, separated by 3dlu gaps.
        // Rows: one per info item, separated by 3dlu gaps.
        FormLayout layout = new FormLayout(
                "left:pref, 3dlu, center:pref, 3dlu, pref:grow",
                "pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref");

        PanelBuilder builder = new PanelBuilder(layout);
        // Adds the standard Forms dialog border around the rows.
        builder.setDefaultDialogBorder();

        CellConstraints cc = new CellConstraints();

        // Forms cells are 1-based and every other row is a 3dlu gap, so content goes in rows 1, 3,
        // 5 … 13; the layout defines 15 rows, leaving row 15 empty.
        int row = 1;

        builder.addLabel(this.jaiImageInfoFilePathLabelSt, cc.xy(1, row));
        builder.addLabel("=", cc.xy(3, row));
        // Column 5 is the growing value column; xyw with width 1 spans only that column.
        builder.add(this.jaiImageInfoFilePathTextField, cc.xyw(5, row, 1));

        row += 2;

        builder.addLabel(this.jaiImageInfoFileNameLabelSt, cc.xy(1, row));
        builder.addLabel("=", cc.xy(3, row));
        builder.add(this.jaiImageInfoFileNameTextField, cc.xyw(5, row, 1));

        row += 2;

        builder.addLabel(this.jaiImageInfoSizeLabelSt, cc.xy(1, row));
        builder.addLabel("=", cc.xy(3, row));
        // The values are captured as label text now, so later changes to the info fields do not
        // update these labels.
        builder.addLabel(this.jaiImageInfoSizeSt, cc.xyw(5, row, 1));

        row += 2;

        builder.addLabel(this.jaiImageInfoColorModelLabelSt, cc.xy(1, row));
        builder.addLabel("=", cc.xy(3, row));
        builder.addLabel(this.jaiImageInfoColorModelSt, cc.xyw(5, row, 1));

        row += 2;

        builder.addLabel(this.jaiImageInfoAlphaPremultipliedLabelSt, cc.xy(1, row));
        builder.addLabel("=", cc.xy(3, row));
        builder.addLabel(this.jaiImageInfoAlphaPremultipliedSt, cc.xyw(5, row, 1));

        row += 2;

        builder.addLabel(this.jaiImageInfoPropertiesLabelSt, cc.xy(1, row));
        builder.addLabel("=", cc.xy(3, row));
        builder.addLabel(this.jaiImageInfoPropertiesSt, cc.xyw(5, row, 1));

        row += 2;

        builder.addLabel(this.jaiImageInfoColorModelPixelSizeLabelSt, cc.xy(1, row));
        builder.addLabel("=", cc.xy(3, row));
        // The pixel size int becomes text through concatenation with "".
        builder.addLabel("" + this.jaiImageInfoColorModelPixelSize, cc.xyw(5, row, 1));

        System.out.println("JAITools jaiImageInfoPanelLayoutBuild End");

        return builder.getPanel();
    }

    // Creates new 20-column text fields for the file name and path, fills them from the current
    // info values, and builds the size text; width 1024 and height 768 give "1024,768".
    private void jaiImageInfoPanelComponentsInit()
    {
        System.out.println("JAITools jaiImageInfoPanelInitComponents Begin");

        // create the file name edit box
        this.jaiImageInfoFileNameTextField = new JTextField(20);
        // Turns off input method support for this field.
        this.jaiImageInfoFileNameTextField.enableInputMethods(false);
        this.jaiImageInfoFileNameTextField.setText(this.jaiImageInfoFileName);

        this.jaiImageInfoFilePathTextField = new JTextField(20);
        this.jaiImageInfoFilePathTextField.enableInputMethods(false);
        this.jaiImageInfoFilePathTextField.setText(this.jaiImageInfoFilePath);

        this.jaiImageInfoSizeSt = "" + this.jaiImageInfoSizeX + "," + this.jaiImageInfoSizeY;

        System.out.println("JAITools jaiImageInfoPanelInitComponents End");
    }

    // Reuses the existing text fields, so jaiImageInfoPanelComponentsInit must have run first; it
    // only sets their text and the size string, and logs the same messages as the init method.
    private void jaiImageInfoPanelComponentsUpdate()
    {
        System.out.println("JAITools jaiImageInfoPanelInitComponents Begin");

        this.jaiImageInfoFileNameTextField.setText(this.jaiImageInfoFileName);

        this.jaiImageInfoFilePathTextField.setText(this.jaiImageInfoFilePath);

        this.jaiImageInfoSizeSt = "" + this.jaiImageInfoSizeX + "," + this.jaiImageInfoSizeY;

        System.out.println("JAITools jaiImageInfoPanelInitComponents End");
    }
}
